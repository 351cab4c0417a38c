/*
 * First sign-up step: the user picks a level (block, district or state). The chosen level is sent
 * as the "ulevel" extra to the next page, which is signup_page3 for state and signup_page2
 * otherwise. If no option is checked, a message is shown and nothing opens.
 */
package com.example.cmgrading;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

public class signup_page1 extends AppCompatActivity {
    RadioButton rdo_block,rdo_dist,rdo_state;
    Button btn_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_page1);
        //this function is for left sliding transition
        overridePendingTransition(R.anim.right_enter,R.anim.left_out);
        rdo_block=findViewById(R.id.rdo_signup_page1_block);
        rdo_dist=findViewById(R.id.rdo_signup_page1_dist);
        rdo_state=findViewById(R.id.rdo_signup_page1_state);
        btn_next=findViewById(R.id.btn_signup_page1_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((!rdo_block.isChecked()) && (!rdo_dist.isChecked()) && (!rdo_state.isChecked()))
                    Utility.msgdlg(signup_page1.this, "CM Grading App.(Jeevika)", "अपना यूजर लेवल को चूनें").show();
                else{
                    String ulevel = "";
                    // Each later check overwrites the earlier ones, so if several options are
                    // checked at once, state wins over district and district wins over block; an
                    // unchecked option leaves the value unchanged.
                    ulevel = rdo_block.isChecked() ? "block" : ulevel;
                    ulevel = rdo_dist.isChecked() ? "district" : ulevel;
                    ulevel = rdo_state.isChecked() ? "state" : ulevel;
                    if(ulevel.equalsIgnoreCase("state")) {
                        Intent intent = new Intent(signup_page1.this, signup_page3.class);
                        intent.putExtra("ulevel", ulevel);
                        startActivity(intent);
                    }
                    else {
                        Intent intent = new Intent(signup_page1.this, signup_page2.class);
                        intent.putExtra("ulevel", ulevel);
                        startActivity(intent);
                    }
                }
            }
        });
    }
}
