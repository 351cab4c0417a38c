/*
 * Signs a user in against user_table and, on success, fills the static user_info fields that later
 * screens read. The login button first checks that both fields are non-blank. Then validate_user
 * builds the query, and myclass_check_login runs it in the background. Its "__"-separated result
 * leads to one of three outcomes: an inactive-user message, an invalid-login message, or storing
 * the row and opening after_login_page. The signup button opens signup_page1, and the back button
 * asks for confirmation before closing.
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

public class login_page extends AppCompatActivity {
    EditText txt_uid,txt_pwd;
    Button btn_login,btn_signup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_page);
         txt_uid=findViewById(R.id.txt_login_page_uid);
         txt_pwd=findViewById(R.id.txt_login_page_pwd);
         btn_login=findViewById(R.id.btn_login_page_login);
        btn_signup=findViewById(R.id.btn_login_page_signup);
         btn_login.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
             // Both values are trimmed before the blank check, so input made only of spaces counts
             // as empty; validate_user trims them the same way.
             if(txt_uid.getText().toString().trim().length()<1 || txt_pwd.getText().toString().trim().length()<1)
                 Utility.msgdlg(login_page.this,"CM Grading (Jeevika)","यूजर आई डी या पासवर्ड खाली है |").show();
             else
                 validate_user();
             }
         });
        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(login_page.this,signup_page1.class);
                startActivity(intent);

            }
        });
    }

    /**
     * The column order of the select list fixes the indices onPostExecute reads: 0 level, 1 active
     * flag, 2 name, 3 designation, 4 district, 5 block, 6 employee id.
     */
    public void validate_user() {
        // single quotes are doubled so the typed values stay inside the SQL string literals
        String qry="select ulevel,active,user_name,designation,district_id,block_id,emp_id from user_table " +
                " where user_id='"+txt_uid.getText().toString().trim().replace("'","''")+"' and password='"+txt_pwd.getText().toString().trim().replace("'","''")+"'" ;
        myclass_check_login task=new myclass_check_login();
        task.execute(qry);
    }
    /*** this function is for back button click
     * */
    @Override
    public void onBackPressed(){
        AlertDialog.Builder bldr=Utility.msgdlg(this,"CM Grading (Jeevika)",
                "Are you sure, Want to close the Application ?");
        bldr.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        bldr.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                 // Only this activity is finished; the "No" button has an empty handler, so it
                 // just closes the dialog.
                 finish();
            }
        });
        bldr.show();
    }



    /**
     * This class checking the login details in background and return the result.
     */
    class myclass_check_login extends AsyncTask<String,String,String> {
        ProgressDialog pd;
        @Override
        protected String doInBackground(String... params) {
            String res= Connectivity.get_one_row_sql(params[0]);
            return res;
        }
        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(login_page.this, "ProgressDialog", "Wait for a few Seconds");
        }
        @Override
        protected void onPostExecute(String s) {
            pd.dismiss();
            // A matched row splits into at least two parts. A result without any "__" leaves a
            // single element and is reported as a wrong user id or password.
            String[] arr=s.split("__");
            if(arr.length>1){
                // Only an active flag of "1" (case ignored) logs the user in; any other value
                // shows the inactive message.
                if(arr[1].equalsIgnoreCase("1")){
                    user_info.user_id=txt_uid.getText().toString();
                    user_info.ulevel=arr[0];
                    user_info.user_nm=arr[2];
                    // Java's split drops trailing empty strings, so a row whose last columns are
                    // empty yields fewer parts. Each length check then falls back to an empty
                    // string; for example, a four-part row leaves dist_code, block_code and emp_id
                    // empty.
                    user_info.desg= arr.length>=4 ? arr[3] :"";
                    user_info.dist_code=arr.length>=5 ? arr[4] :"";
                    user_info.block_code=arr.length>=6 ? arr[5] :"";
                    user_info.emp_id=arr.length>=7 ? arr[6] :"";
                    // The district and block names are looked up only when a code is present;
                    // otherwise dist_nm and block_nm keep whatever they held before.
                    if(user_info.dist_code.length()>0){
                        user_info.dist_nm=Connectivity.find_one_record_orcl("select DISTRICT_NAME from m_district where district_id='"+user_info.dist_code+"'");
                    }
                    if(user_info.block_code.length()>0){
                        user_info.block_nm=Connectivity.find_one_record_orcl("select BLOCK_NAME from m_block where block_id='"+user_info.block_code+"'");
                    }
                    Intent intent=new Intent(login_page.this,after_login_page.class);
                    startActivity(intent);
                    // Finishing here takes the login screen off the back stack, so pressing back
                    // on after_login_page does not return to it.
                    finish();
                }
                else{
                    Utility.msgdlg(login_page.this,"CM Grading (Jeevika)","User is not active, Please contact super admin.").show();
                }
            }
            else
                Utility.msgdlg(login_page.this,"CM Grading (Jeevika)","Invalid User ID or Password.").show();
        }
    }
}
