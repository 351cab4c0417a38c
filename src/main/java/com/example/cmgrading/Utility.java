/*
 * Static helpers shared by the activities: an alert-dialog builder, location lookups through
 * GpsTracker and Geocoder, probes for network type and Wi-Fi strength, calendar readers and a
 * sleep wrapper. The methods keep no state between calls; only the public static fields persist.
 */
package com.example.cmgrading;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import java.util.Calendar;
import java.util.Locale;

public class Utility {

    /**
     * MainActivity compares this, ignoring case, with the first "__" part of the server's version
     * reply; the app proceeds only on a match.
     */
    public static String ver="ver 1.2";


    public static boolean db_status=false;

    public static boolean ismsg=false;
    public static String msg="";

    /**
     * Returns the builder rather than a shown dialog, so callers can add or replace buttons before
     * calling show().
     */
    public static AlertDialog.Builder msgdlg(Activity cntx, String title, String msg) {

        AlertDialog.Builder bldr = new AlertDialog.Builder(cntx);
        bldr.setMessage(msg);
        bldr.setPositiveButton("OK", null);
        bldr.setCancelable(true);
        bldr.create();
        bldr.setTitle(title);

        return bldr;

    }

    public static double getLat(Activity activity) {
        double lat = 0;


        try {

            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {


                // The permission request is asynchronous and does not wait for the user's answer,
                // so the GPS read below runs with whatever permission is held now. 101 is the
                // request code passed back to the activity's result callback.
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        101);


            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        GpsTracker gpsTracker = new GpsTracker(activity);
        // lat stays 0 when GpsTracker reports no location, so 0 doubles as the no-fix value.
        if (gpsTracker.canGetLocation()) {
            lat = gpsTracker.getLatitude();
        }
        return lat;
    }


    public static int convert_str_to_int(String str)
    {

        int val=0;

        try
        {
            // parseInt accepts only an optional sign and digits: "42" gives 42, while "4x", "" or
            // null fall into the catch and return 0.
            val=Integer.parseInt(str);
        }

        catch (Exception ex)
        {

        }

        return val;
    }



    public static double getLong(Activity activity) {
        double lon = 0;


        try {

            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {


                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        101);


            }

        } catch (Exception e) {


            e.printStackTrace();

        }

        GpsTracker gpsTracker = new GpsTracker(activity);
        if (gpsTracker.canGetLocation()) {

            lon = gpsTracker.getLongitude();
        }
        return lon;
    }


    /**
     * getLat and getLong each build their own GpsTracker, so the two coordinates come from
     * separate reads.
     */
    public static String getCurrentLocation(Activity activity) {

        String address = "";

        double lat = Utility.getLat(activity);
        double lon = Utility.getLong(activity);

        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        try {
            // Asks for at most one match. An empty list makes get(0) throw, which, like a geocoder
            // error, leaves the address as "".
            address = geocoder.getFromLocation(lat, lon, 1).get(0).getAddressLine(0);
        } catch (Exception e) {

        }

        return address;
    }


    public static String getDeviceUniqueID(Activity activity) {
        String device_unique_id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        return device_unique_id;
    }


    public static  String get_mobile_location(Activity cntx)
    {

        return "Patna";

    }


    public static int get_wifi_net_speed(Activity cntx)
    {
        //Wifi signal strength (RSSI)

            WifiManager wifiManager = (WifiManager) cntx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // RSSI is in dBm and normally negative, with values nearer zero meaning a stronger
            // signal; check_version accepts values above -80.
            int rssi = wifiInfo.getRssi();

            return rssi;
    }

    public static String get_internet_type_mobile(Activity cntx)
    {
        String msg="";

        ConnectivityManager cm = (ConnectivityManager)cntx.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info=cm.getActiveNetworkInfo();

        // Wi-Fi maps to "WIFI", the listed HSPA-family subtypes to "3G", LTE and IWLAN to "4G",
        // and UNKNOWN to "UNKNOWN". Any other type or subtype, such as EDGE, returns "".
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
             msg="WIFI";
        }

        else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {

            if(info.getSubtype()==TelephonyManager.NETWORK_TYPE_UMTS ||
                    info.getSubtype()==TelephonyManager.NETWORK_TYPE_HSDPA ||
                    info.getSubtype()==TelephonyManager.NETWORK_TYPE_HSPA ||
                    info.getSubtype()==TelephonyManager.NETWORK_TYPE_HSUPA ||
                    info.getSubtype()==TelephonyManager.NETWORK_TYPE_HSPA
                 )
            {

                 msg="3G";
            }

            else if(info.getSubtype()==TelephonyManager.NETWORK_TYPE_LTE ||
                    info.getSubtype()==TelephonyManager.NETWORK_TYPE_IWLAN
                    )
            {
                msg="4G";

            }

            else if(info.getSubtype()==TelephonyManager.NETWORK_TYPE_UNKNOWN)
            {
                msg="UNKNOWN";
            }

        }

        return msg;
    }


    ///////////////////////////////--DATE UTILITY--/////////////////////////////////////////

    public static long total_days_till_31_march_2018()
    {

        Calendar cal_to = Calendar.getInstance();
        cal_to.set(Calendar.DATE, 31);//March 31 2018
        cal_to.set(Calendar.MONTH, Calendar.MARCH);
        cal_to.set(Calendar.YEAR, 2018);

        Calendar cal_from = Calendar.getInstance();

        // The millisecond difference is divided by 86,400,000 and truncated toward zero, so 36
        // hours gives 1 and a target already passed gives a negative count.
        long days = (cal_to.getTimeInMillis()- cal_from.getTimeInMillis())/(1000*60*60*24);

        return days;

    }


    public static int get_current_year() {
        int year = Calendar.getInstance().get(Calendar.YEAR);

        return year;
    }

    public static int get_current_month() {
        // Calendar.MONTH is zero-based: January is 0 and December is 11.
        int month = Calendar.getInstance().get(Calendar.MONTH);

        return month;
    }

    public static int get_current_days() {
        int days = Calendar.getInstance().get(Calendar.DATE);

        return days;
    }


    ///////////////////////////////-----THREAD UTILITY------//////////////////////////////////////

        public static void sleep(int sec)
        {


            try{

                // Thread.sleep counts milliseconds, so sleep(1000) pauses about one second; an
                // interrupt ends the pause early and is ignored.
                Thread.sleep(sec);


            }

            catch(Exception ex)
            {

            }

        }

        public static boolean check_network_Available(Activity cntx) {


            boolean flag=false;

            ConnectivityManager cm =
                    (ConnectivityManager) cntx.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo ni= cm.getActiveNetworkInfo();

            // A null active network counts as unavailable, as does one that exists but is not
            // connected.
            if(ni != null && ni.isConnected())
            {
                flag=true;
            }


            return flag;
        }

}
