/*
 * Home screen after login. It shows the user's name, district and block from user_info, reveals
 * action buttons according to the user's role, and wires each button to its screen. Data entry and
 * activation start hidden, while the report button is never hidden. Back asks for confirmation
 * and, on Yes, closes this screen and reopens login_page.
 */
package com.example.cmgrading;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class after_login_page extends AppCompatActivity {

    Button btn_data_entry, btn_activate ,btn_report;
    TextView lbl_user_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.after_login_page);

        lbl_user_info = findViewById(R.id.lbl_after_login_page_user_info);

        lbl_user_info.setText(user_info.user_nm + " -> " + user_info.dist_nm + " -> " + user_info.block_nm );

        btn_data_entry = findViewById(R.id.btn_after_login_page_data_entry);

        btn_report = findViewById(R.id.btn_after_login_page_display_report);

        btn_activate = findViewById(R.id.btn_after_login_page_user_activate);

        // Both buttons start hidden so that only the role checks below can reveal them.
        btn_data_entry.setVisibility(View.GONE);
        btn_activate.setVisibility(View.GONE);

        // The branches are tested in order and only the first match applies: a CF user whose
        // ulevel is "state" still gets only the data-entry button.
        if (user_info.desg.equalsIgnoreCase("CF") || user_info.desg.equalsIgnoreCase("AC") || user_info.desg.equalsIgnoreCase("CC")) {

            btn_data_entry.setVisibility(View.VISIBLE);

        } else if (user_info.desg.equalsIgnoreCase("BPM") || user_info.ulevel.equalsIgnoreCase("district")) {

            // BPM and district users only see the report button

        } else if (user_info.ulevel.equalsIgnoreCase("state")) {
            btn_activate.setVisibility(View.VISIBLE);

        } else if (user_info.ulevel.equalsIgnoreCase("admin")) {
            btn_activate.setVisibility(View.VISIBLE);

        }

        btn_data_entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(after_login_page.this, data_entry_page.class);
                startActivity(intent);
            }
        });

        btn_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(after_login_page.this, report_state_level.class);
                startActivity(intent);
            }
        });

        btn_activate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(after_login_page.this, user_permission.class);
                startActivity(intent);


            }
        });

    }

    @Override
    public void onBackPressed() {


        // The "No" listener is empty, so choosing it just dismisses the dialog and leaves the user
        // on this screen.
        AlertDialog.Builder bldr = Utility.msgdlg(after_login_page.this, "CM Grading (Jeevika)", "Are you sure, Want to Logout ?");

        bldr.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        bldr.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Finishing takes this screen off the back stack, so Back from the new login
                // screen cannot return to the logged-in home.
                after_login_page.this.finish();

                Intent intent = new Intent(after_login_page.this, login_page.class);
                startActivity(intent);
            }
        });

        bldr.show();

    }
}
