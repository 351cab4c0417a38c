/*
 * Final signup step: reads the level and location choices passed by signup_page2, checks the
 * mobile number, the name and the two passwords, and inserts one user row through a background
 * task. Which extras are read depends on ulevel. Fields that are not read stay null and are
 * written as SQL null. On a reply of "1" the user is sent to login_page; any other reply shows a
 * failure dialog and leaves the form as it is.
 */
package com.example.cmgrading;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class signup_page3 extends AppCompatActivity {
    EditText txt_mob,txt_nm,txt_pwd1,txt_pwd2;
    Button btn_submit;
    /**
     * The location and designation fields stay null unless the matching extra is read in onCreate;
     * in the insert, null becomes an SQL null.
     */
    String dist_code;
    String block_code;
    String desg;
    String ulevel="";
    String emp_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_page3);
        overridePendingTransition(R.anim.right_enter, R.anim.left_out);
        txt_mob=findViewById(R.id.txt_signup_page3_mob);
        txt_nm=findViewById(R.id.txt_signup_page3_nm);
        txt_pwd1=findViewById(R.id.txt_signup_page3_pwd1);
        txt_pwd2=findViewById(R.id.txt_signup_page3_pwd2);
        btn_submit=findViewById(R.id.btn_signup_page3_submit);


        // Block level reads district, block, designation and, except for CF, emp_id; district
        // level reads only dist_code.
        ulevel=getIntent().getExtras().getString("ulevel");
        if(ulevel.equalsIgnoreCase("block")){
            dist_code=getIntent().getExtras().getString("dist_code");
            block_code=getIntent().getExtras().getString("block_code");
            desg=getIntent().getExtras().getString("desg");
            // For CF no emp_id is read, so it stays null and is inserted as null.
            if(desg.equalsIgnoreCase("CF"));
            else
                emp_id=getIntent().getExtras().getString("emp_id");

        }
        else if(ulevel.equalsIgnoreCase("district")){
            dist_code=getIntent().getExtras().getString("dist_code");
        }

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validate()){
                    // The device id, coordinates and address are taken from Utility when submit is
                    // pressed and stored with the form values.
                    String dev_id= Utility.getDeviceUniqueID(signup_page3.this);
                    String lat_val=""+Utility.getLat(signup_page3.this);
                    String long_val=""+Utility.getLong(signup_page3.this);
                    String address=Utility.getCurrentLocation(signup_page3.this);
                    // escape_sql is applied to the mobile number, password, name, address and
                    // emp_id. active is written as 0 and creation_date comes from the database's
                    // getdate(). For example, the name O'Neil goes into the statement as
                    // 'O''Neil'.
                    String qry="insert into user_table(user_id,password,ulevel,active,user_name,designation," +
                            "district_id,block_id,device_id,lat_val,long_val,address,creation_date,emp_id" +
                            ") values(" +
                            "'"+ escape_sql(txt_mob.getText().toString().trim()) +"'," +
                            "'"+ escape_sql(txt_pwd1.getText().toString().trim()) +"'," +
                            "'"+ ulevel +"'," +
                            "0," +
                            "'"+ escape_sql(txt_nm.getText().toString().trim()) +"'," +
                            (desg==null ? "null," : "'"+ desg +"',") +
                            (dist_code==null ? "null," : "'"+ dist_code +"',") +
                            (block_code==null ? "null," : "'"+ block_code +"',") +
                            "'"+ dev_id +"'," +
                            "'"+ lat_val +"'," +
                            "'"+ long_val +"'," +
                            "'"+ escape_sql(address) +"'," +
                            "getdate()," +
                            (emp_id==null ? "null" : "'"+ escape_sql(emp_id) +"'") +
                            ")";
                    myclass_save_data task=new myclass_save_data();
                    task.execute(qry);
                }
            }
        });
    }

    // Doubles single quotes so text can be placed inside a quoted SQL literal
    static String escape_sql(String value){
        // Null is returned as null; for example, "a'b" becomes "a''b".
        return value==null ? null : value.replace("'","''");
    }

    /**
     * Stops at the first missing or mismatched entry and shows its message. Passwords are compared
     * after trimming, so "ab " and "ab" count as equal.
     */
    boolean validate(){
        boolean flag=true;
        String msg="";
        if(txt_mob.getText().toString().trim().length()==0){
            msg="अपना मोबाईल नम्बर लिखें |";
            flag=false;
        }
        else if(txt_nm.getText().toString().trim().length()==0){
            msg="अपना नाम लिखें |";
            flag=false;
        }
        else if(txt_pwd1.getText().toString().trim().length()==0 || txt_pwd2.getText().toString().trim().length()==0){
            msg="अपना पासवर्ड लिखें |";
            flag=false;
        }
        else if(!(txt_pwd1.getText().toString().trim().equals(txt_pwd2.getText().toString().trim()))){
            msg="आपका दोनो पासवर्ड अलग अलग है, फ़िर से लिखें |";
            flag=false;
        }
        if(flag==false)
            Utility.msgdlg(signup_page3.this,"CM Grading (Jeevika)",msg).show();
        return flag;
    }

    /**
     * Sends the insert off the UI thread behind a progress dialog and reports the result.
     */
    class myclass_save_data extends AsyncTask<String,String,String>{

        ProgressDialog pd;
        @Override
        protected String doInBackground(String... params) {
            // The reply is compared with "1" in onPostExecute as the success marker.
            String res=Connectivity.save_record_sql(params[0]);
            return res;
        }

        @Override
        protected void onPreExecute() {
            pd=ProgressDialog.show(signup_page3.this,"ProgressDialog","Save Data, Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String res) {
            pd.dismiss();
            // On success, OK opens the login screen and finishes this one, so Back does not return
            // to the form.
            if(res.equals("1")){
                AlertDialog.Builder bldr=Utility.msgdlg(signup_page3.this,"CM Grading(JEEViKA)","Successfully Saved Data.");
                bldr.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                            Intent intent=new Intent(signup_page3.this,login_page.class);
                            startActivity(intent);
                            finish();
                          }
                    });
                    bldr.show();
            }
            else
                Utility.msgdlg(signup_page3.this,"CM Grading(JEEViKA)","Data Not Saved Either already saved or Internet Problem.").show();
        }
    }
}
