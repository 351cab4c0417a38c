/*
 * Launch screen that checks the app version against the server before allowing login.
 * check_version first requires a usable connection, then starts an AsyncTask. The task's
 * background step calls Connectivity.get_one_row_sql, and its post step parses the reply and
 * either opens login_page or shows the server's message. Tapping the blinking label runs the check
 * again.
 */
package com.example.cmgrading;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {

    TextView lbl_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        lbl_msg=findViewById(R.id.lbl_activity_main_msg);

        lbl_msg.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.blink));

        check_version();

        lbl_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                check_version();
            }
        });


    }

    void  check_version()
    {

        // && short-circuits, so the signal checks run only once a network is connected. A Wi-Fi
        // RSSI above -80 dBm (e.g. -65) passes; at -85 the mobile link must report 3G or 4G
        // instead.
        if(Utility.check_network_Available(this) && (Utility.get_wifi_net_speed(this)>-80 || Utility.get_internet_type_mobile(this).equals("4G") || Utility.get_internet_type_mobile(this).equals("3G")))
        {

                String ver_qry="Select * from version_table";

                myclass_check_version task=new myclass_check_version();
                task.execute(ver_qry);

        }



        else
        {

            Utility.msgdlg(this,"JEEViKA","Internet is not Found or Speed is too slow.").show();
            lbl_msg.setText("Internet is not Found or Speed is too slow.");

        }

    }

    class myclass_check_version extends AsyncTask<String,String,String> {

        ProgressDialog pd;

        @Override
        protected String doInBackground(String... params) {

            publishProgress("Please Wait...");


            String res=Connectivity.get_one_row_sql(params[0]);

            return res;
        }

        @Override
        protected void onPreExecute() {
            pd=ProgressDialog.show(MainActivity.this,"ProgressDialog"," Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String res) {


            pd.dismiss();
            // Expects "version__message". For example, "ver 1.2__text" splits into two parts and
            // proceeds when part one matches Utility.ver, ignoring case. An empty reply splits
            // into one part and falls to the else branch.
            String[] arr=res.split("__");

            if(arr.length==2)
            {

                if(arr[0].equalsIgnoreCase(Utility.ver))
                {

                    Intent intent=new Intent(MainActivity.this,login_page.class);
                    startActivity(intent);
                    // Finishing removes this screen, so Back from login_page does not return to
                    // it.
                    finish();
                }
                else
                {
                    Utility.msgdlg(MainActivity.this,"Jeevika",arr[1]).show();
                    lbl_msg.setText(arr[1]);
                }

            }
            else
            {
                Utility.msgdlg(MainActivity.this,"Jeevika",res).show();

                lbl_msg.setText(res);

            }

        }
    }

}
