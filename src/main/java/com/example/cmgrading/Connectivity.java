/*
 * Calls a SOAP web service through ksoap2 and returns its reply as a string. Each public method
 * wraps one remote operation and sends the caller's query text as a single "qry" parameter. Every
 * method repeats the same steps: relax StrictMode, build the request and a SOAP 1.1 envelope, make
 * a blocking HTTP call to URL, then read back one primitive value. The methods differ only in the
 * operation they name and in what they return when the call throws.
 */
package com.example.cmgrading;

import android.os.Build;
import android.os.StrictMode;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Connectivity {

    /**
     * Endpoint used by every method; each call builds a new HttpTransportSE from it, so changing
     * this static redirects all later calls.
     */
    public static String URL="http://203.0.113.10/CM_Grading_WEB_SERVICE/webservice.asmx";


    /**
     * Namespace of every request element; each SOAP_ACTION below repeats this prefix, so the two
     * must be changed together.
     */
    public static String NAMESPACE="http://soapservice.example/";


    /**
     * Returns the service's result string unchanged, or "Null Response" when the body carries no
     * value; if the call throws, res keeps its initial empty string.
     */
    public static String get_records_orcl(String qry)
    {

        String res="";
        String SOAP_ACTION="http://soapservice.example/get_all_records_orcl";
        String METHOD_NAME="get_all_records_orcl";

        // Above API 9, StrictMode can flag network access on the main thread; permitting
        // everything on the current thread lets the blocking trans.call run from whatever thread
        // calls this. The policy stays in force on that thread after the method returns.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        SoapObject request=new SoapObject(NAMESPACE,METHOD_NAME);
        request.addProperty("qry",qry);


        SoapSerializationEnvelope env=new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Makes ksoap2 write the envelope in the style that .NET .asmx services expect.
        env.dotNet=true;
        env.setOutputSoapObject(request);

        HttpTransportSE trans=new HttpTransportSE(URL);

        try
        {
            trans.call(SOAP_ACTION,env);
            // The cast expects a simple-typed return; a complex SoapObject reply raises
            // ClassCastException, which the catch handles.
            SoapPrimitive  response=(SoapPrimitive) env.getResponse();


            if(response==null)
            {
                res ="Null Response";
            }
            else
            {
               res = response.toString();

            }
        }

        catch(Exception ex)
        {

        }

        // An empty string here means the call threw, so callers must treat "" as no result.
        return res;
    }



    /**
     * Same pipeline as get_records_orcl, aimed at get_all_records_sql; a failure also yields "".
     */
    public static String get_records_sql(String qry)
    {

        String res="";
        String SOAP_ACTION="http://soapservice.example/get_all_records_sql";
        String METHOD_NAME="get_all_records_sql";

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        SoapObject request=new SoapObject(NAMESPACE,METHOD_NAME);
        request.addProperty("qry",qry);


        SoapSerializationEnvelope env=new SoapSerializationEnvelope(SoapEnvelope.VER11);
        env.dotNet=true;
        env.setOutputSoapObject(request);

        HttpTransportSE trans=new HttpTransportSE(URL);

        try
        {
            trans.call(SOAP_ACTION,env);
            SoapPrimitive  response=(SoapPrimitive) env.getResponse();


            if(response==null)
            {
                res ="Null Response";
            }
            else
            {
                res = response.toString();

            }
        }

        catch(Exception ex)
        {

        }

        return res;
    }


    /**
     * Unlike the fetchers above, a failure returns the exception's toString text, so the caller
     * gets a readable error instead of "".
     */
    public static String save_record_sql(String qry)
    {

        String res="";
        String SOAP_ACTION="http://soapservice.example/save_record_sql";
        String METHOD_NAME="save_record_sql";

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        SoapObject request=new SoapObject(NAMESPACE,METHOD_NAME);
        request.addProperty("qry",qry);


        SoapSerializationEnvelope env=new SoapSerializationEnvelope(SoapEnvelope.VER11);
        env.dotNet=true;
        env.setOutputSoapObject(request);

        HttpTransportSE trans=new HttpTransportSE(URL);

        try
        {
            trans.call(SOAP_ACTION,env);
            SoapPrimitive  response=(SoapPrimitive) env.getResponse();


            if(response==null)
            {
                res ="Null Response";
            }
            else
            {
               res = response.toString();

            }
        }

        catch(Exception ex)
        {

            // Concatenation gives the exception's class name followed by its message.
            res=ex+"";
        }

        return res;
    }


    public static String find_one_record_orcl(String qry)
    {

        String res="";
        String SOAP_ACTION="http://soapservice.example/get_one_record_orcl";
        String METHOD_NAME="get_one_record_orcl";

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        SoapObject request=new SoapObject(NAMESPACE,METHOD_NAME);
        request.addProperty("qry",qry);


        SoapSerializationEnvelope env=new SoapSerializationEnvelope(SoapEnvelope.VER11);
        env.dotNet=true;
        env.setOutputSoapObject(request);

        HttpTransportSE trans=new HttpTransportSE(URL);

        try
        {
            trans.call(SOAP_ACTION,env);
            SoapPrimitive  response=(SoapPrimitive) env.getResponse();

            if(response==null)
            {
                res ="Null Response";
            }
            else
            {
                res = response.toString();

            }
        }

        catch(Exception ex)
        {

        }

        return res;
    }


    /**
     * Calls the same operation that check_db_connectivity uses for its probe; a failure yields "".
     */
    public static String find_one_record_sql(String qry)
    {

        String res="";
        String SOAP_ACTION="http://soapservice.example/get_one_record_sql";
        String METHOD_NAME="get_one_record_sql";

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        SoapObject request=new SoapObject(NAMESPACE,METHOD_NAME);
        request.addProperty("qry",qry);


        SoapSerializationEnvelope env=new SoapSerializationEnvelope(SoapEnvelope.VER11);
        env.dotNet=true;
        env.setOutputSoapObject(request);

        HttpTransportSE trans=new HttpTransportSE(URL);

        try
        {
            trans.call(SOAP_ACTION,env);
            SoapPrimitive  response=(SoapPrimitive) env.getResponse();

            if(response==null)
            {
                res ="Null Response";
            }
            else
            {
                res = response.toString();

            }
        }

        catch(Exception ex)
        {

        }

        return res;
    }


    /**
     * Like save_record_sql, returns the exception text when the call fails.
     */
    public static String get_one_row_orcl(String qry)
    {

        String res="";
        String SOAP_ACTION="http://soapservice.example/get_one_row_orcl";
        String METHOD_NAME="get_one_row_orcl";

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        SoapObject request=new SoapObject(NAMESPACE,METHOD_NAME);
        request.addProperty("qry",qry);


        SoapSerializationEnvelope env=new SoapSerializationEnvelope(SoapEnvelope.VER11);
        env.dotNet=true;
        env.setOutputSoapObject(request);

        HttpTransportSE trans=new HttpTransportSE(URL);

        try
        {
            trans.call(SOAP_ACTION,env);
            SoapPrimitive  response=(SoapPrimitive) env.getResponse();

            if(response==null)
            {
                res ="Null Response";
            }
            else
            {
              res = response.toString();

            }
        }

        catch(Exception ex)
        {

            res=ex+"";
        }

        return res;
    }


    /**
     * MainActivity splits this result on "__". An exception string returned from here reaches that
     * parser and is shown as-is unless it splits into exactly two parts.
     */
    public static String get_one_row_sql(String qry)
    {

        String res="";
        String SOAP_ACTION="http://soapservice.example/get_one_row_sql";
        String METHOD_NAME="get_one_row_sql";

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        SoapObject request=new SoapObject(NAMESPACE,METHOD_NAME);
        request.addProperty("qry",qry);


        SoapSerializationEnvelope env=new SoapSerializationEnvelope(SoapEnvelope.VER11);
        env.dotNet=true;
        env.setOutputSoapObject(request);

        HttpTransportSE trans=new HttpTransportSE(URL);

        try
        {
            trans.call(SOAP_ACTION,env);
            SoapPrimitive  response=(SoapPrimitive) env.getResponse();

            if(response==null)
            {
                res ="Null Response";
            }
            else
            {
                res = response.toString();

            }
        }

        catch(Exception ex)
        {

            res=ex+"";
        }

        return res;
    }


    /**
     * Sends a fixed count query. It returns 0 if anything throws, 2 when the reply has no value,
     * and 1 when any value comes back; the value itself is never inspected.
     */
    public static int  check_db_connectivity()
    {
        // Remains 0 when any step in the try throws, including the StrictMode setup.
        int status=0;

        try
        {
            String SOAP_ACTION = "http://soapservice.example/get_one_record_sql";
            String METHOD_NAME = "get_one_record_sql";

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("qry", "select count(*) 'cnt' from user_table");


            SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            env.dotNet = true;
            env.setOutputSoapObject(request);

            HttpTransportSE trans = new HttpTransportSE(URL);

            trans.call(SOAP_ACTION, env);
            SoapPrimitive response = (SoapPrimitive) env.getResponse();

            if (response == null)
            {
                status=2;
            }

            else
            {
                status=1;
            }
        }

        catch (Exception ex)
        {

        }

        return status;

    }


}
