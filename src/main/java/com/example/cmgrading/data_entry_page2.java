/*
 * Runs a grading form of eight points for one cm_id, which the launching Intent must supply as the
 * "cm_id" extra. onCreate wires up the views and then starts a background fetch of any saved row
 * for that cm_id from the last 180 days. If a row comes back, the fields are filled from it and
 * the save button is hidden. Points 1–5, 7 and 8 each have an "a" total field and a "b" obtained
 * field; text watchers pass these to calcu_result, which fills the point's "c" percent label and
 * "d" score label. Point 6 gets its c and d from five yes/no radio pairs through onClick. Saving
 * checks that every c label is filled, builds an insert with quote-escaped values, runs it in the
 * background and, on success, returns to data_entry_page.
 */
package com.example.cmgrading;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Serves as the click listener only for the ten point-6 radio buttons. Every other listener in
 * onCreate is an anonymous class.
 */
public class data_entry_page2 extends AppCompatActivity  implements View.OnClickListener {
    TextView  lbl_user_info;
    /**
     * Each pair is a yes button (suffix 1) and a no button (suffix 2). Only the yes buttons are
     * read when counting and saving, so a pair with neither button checked is treated as "No".
     */
    RadioButton rdo_6a1,rdo_6a2,rdo_6b1,rdo_6b2,rdo_6c1,rdo_6c2,rdo_6d1,rdo_6d2,rdo_6e1,rdo_6e2;

    /**
     * For each point, the "a" field is the total passed to calcu_result and the "b" field is the
     * obtained value. The "e" field has no watcher; it is only stored and restored.
     */
    EditText txt_1a,txt_1b,txt_1e;
    EditText txt_2a,txt_2b,txt_2e;
    EditText txt_3a,txt_3b,txt_3e;
    EditText txt_4a,txt_4b,txt_4e;
    EditText txt_5a,txt_5b,txt_5e;

    /**
     * Point 6 has no typed a or b fields, because its total and obtained counts come from the
     * radio buttons.
     */
    EditText txt_6e;
    EditText txt_7a,txt_7b,txt_7e;
    EditText txt_8a,txt_8b,txt_8e;

    /**
     * These labels are never typed into. "c" holds the computed percentage and "d" holds the score
     * 10, 8 or 5. Both are saved and restored with the row, and validate checks only the "c"
     * labels.
     */
    TextView lbl_1c,lbl_1d;
    TextView lbl_2c,lbl_2d;
    TextView lbl_3c,lbl_3d;
    TextView lbl_4c,lbl_4d;
    TextView lbl_5c,lbl_5d;

    TextView lbl_6c,lbl_6d;
    TextView lbl_7c,lbl_7d;
    TextView lbl_8c,lbl_8d;
    Button btn_save;
    /**
     * Tapping one of these eight labels opens a help dialog with that point's text.
     */
    TextView lbl1,lbl2,lbl3,lbl4,lbl5,lbl6,lbl7,lbl8;
    /**
     * Set once in onCreate from the Intent. It is used in both the fetch query and the insert.
     */
    String cm_id="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_entry_page2);
        lbl_user_info = findViewById(R.id.lbl_data_entry_page2_user_info);lbl_user_info.setText(user_info.user_nm+" -> "+user_info.dist_nm+" -> "+user_info.block_nm);
        // Precondition: the Intent must carry extras, or getExtras() returns null and this line
        // throws.
        cm_id = getIntent().getExtras().getString("cm_id");//for get data from intent
        btn_save = findViewById(R.id.btn_data_entry_page2_save);

        txt_1a = findViewById(R.id.txt_data_entry_page2_1a);
        txt_1b = findViewById(R.id.txt_data_entry_page2_1b);
        txt_1e = findViewById(R.id.txt_data_entry_page2_1e);

        txt_2a = findViewById(R.id.txt_data_entry_page2_2a);
        txt_2b = findViewById(R.id.txt_data_entry_page2_2b);
        txt_2e = findViewById(R.id.txt_data_entry_page2_2e);

        txt_3a = findViewById(R.id.txt_data_entry_page2_3a);
        txt_3b = findViewById(R.id.txt_data_entry_page2_3b);
        txt_3e = findViewById(R.id.txt_data_entry_page2_3e);

        txt_4a = findViewById(R.id.txt_data_entry_page2_4a);
        txt_4b = findViewById(R.id.txt_data_entry_page2_4b);
        txt_4e = findViewById(R.id.txt_data_entry_page2_4e);

        txt_5a = findViewById(R.id.txt_data_entry_page2_5a);
        txt_5b = findViewById(R.id.txt_data_entry_page2_5b);
        txt_5e = findViewById(R.id.txt_data_entry_page2_5e);
        txt_6e = findViewById(R.id.txt_data_entry_page2_6e);
        txt_7a = findViewById(R.id.txt_data_entry_page2_7a);
        txt_7b = findViewById(R.id.txt_data_entry_page2_7b);
        txt_7e = findViewById(R.id.txt_data_entry_page2_7e);
        txt_8a = findViewById(R.id.txt_data_entry_page2_8a);
        txt_8b = findViewById(R.id.txt_data_entry_page2_8b);
        txt_8e = findViewById(R.id.txt_data_entry_page2_8e);
        lbl_1c=findViewById(R.id.lbl_data_entry_page2_1c);
        lbl_1d=findViewById(R.id.lbl_data_entry_page2_1d);
        lbl_2c=findViewById(R.id.lbl_data_entry_page2_2c);
        lbl_2d=findViewById(R.id.lbl_data_entry_page2_2d);
        lbl_3c=findViewById(R.id.lbl_data_entry_page2_3c);
        lbl_3d=findViewById(R.id.lbl_data_entry_page2_3d);
        lbl_4c=findViewById(R.id.lbl_data_entry_page2_4c);
        lbl_4d=findViewById(R.id.lbl_data_entry_page2_4d);
        lbl_5c=findViewById(R.id.lbl_data_entry_page2_5c);
        lbl_5d=findViewById(R.id.lbl_data_entry_page2_5d);
        lbl_6c=findViewById(R.id.lbl_data_entry_page2_6c);
        lbl_6d=findViewById(R.id.lbl_data_entry_page2_6d);
        lbl_7c=findViewById(R.id.lbl_data_entry_page2_7c);
        lbl_7d=findViewById(R.id.lbl_data_entry_page2_7d);
        lbl_8c=findViewById(R.id.lbl_data_entry_page2_8c);
        lbl_8d=findViewById(R.id.lbl_data_entry_page2_8d);

        rdo_6a1=findViewById(R.id.rdo_data_entry_page2_6a1);
        rdo_6a2=findViewById(R.id.rdo_data_entry_page2_6a2);
        rdo_6b1=findViewById(R.id.rdo_data_entry_page2_6b1);
        rdo_6b2=findViewById(R.id.rdo_data_entry_page2_6b2);
        rdo_6c1=findViewById(R.id.rdo_data_entry_page2_6c1);
        rdo_6c2=findViewById(R.id.rdo_data_entry_page2_6c2);
        rdo_6d1=findViewById(R.id.rdo_data_entry_page2_6d1);
        rdo_6d2=findViewById(R.id.rdo_data_entry_page2_6d2);
        rdo_6e1=findViewById(R.id.rdo_data_entry_page2_6e1);
        rdo_6e2=findViewById(R.id.rdo_data_entry_page2_6e2);
        // Registering this activity means each tap on a point-6 button runs onClick, which
        // recounts the yes answers.
        rdo_6a1.setOnClickListener(this);
        rdo_6a2.setOnClickListener(this);
        rdo_6b1.setOnClickListener(this);
        rdo_6b2.setOnClickListener(this);
        rdo_6c1.setOnClickListener(this);
        rdo_6c2.setOnClickListener(this);
        rdo_6d1.setOnClickListener(this);
        rdo_6d2.setOnClickListener(this);
        rdo_6e1.setOnClickListener(this);
        rdo_6e2.setOnClickListener(this);

        //if already any data then show for edit
        myclass_fetch_data task = new myclass_fetch_data();
        // Only rows whose entry_date is fewer than 180 days before the server's current date count
        // as already entered. cm_id goes through sql_str so that a quote in it cannot end the
        // literal.
        String qry = "select * from cm_grading_data where cm_id='"+sql_str(cm_id)+"' and datediff(day,entry_date,getdate())<180";
        // The task's onPostExecute is posted to the main thread, so it runs after onCreate has
        // finished. By then the text watchers registered below exist, and filling the fields from
        // the fetched row triggers them.
        task.execute(qry);

        lbl1=findViewById(R.id.lbl_data_entry_page2_1);
        lbl2=findViewById(R.id.lbl_data_entry_page2_2);
        lbl3=findViewById(R.id.lbl_data_entry_page2_3);
        lbl4=findViewById(R.id.lbl_data_entry_page2_4);
        lbl5=findViewById(R.id.lbl_data_entry_page2_5);
        lbl6=findViewById(R.id.lbl_data_entry_page2_6);
        lbl7=findViewById(R.id.lbl_data_entry_page2_7);
        lbl8=findViewById(R.id.lbl_data_entry_page2_8);
        // The eight label handlers differ only in the string resource. Each tap builds a new
        // Dialog from custom_dialog, and that dialog closes only through its OK button.
        lbl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(data_entry_page2.this);
                dialog.setContentView(R.layout.custom_dialog);
                Button btn_ok=dialog.findViewById(R.id.btn_custom_dialog_ok);
                TextView lbl_msg=dialog.findViewById(R.id.lbl_custom_dialog_msg);lbl_msg.setText(getResources().getString(R.string.point1));
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        lbl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(data_entry_page2.this);
                dialog.setContentView(R.layout.custom_dialog);
                Button btn_ok=dialog.findViewById(R.id.btn_custom_dialog_ok);
                TextView lbl_msg=dialog.findViewById(R.id.lbl_custom_dialog_msg);lbl_msg.setText(getResources().getString(R.string.point2));
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        lbl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(data_entry_page2.this);
                dialog.setContentView(R.layout.custom_dialog);
                Button btn_ok=dialog.findViewById(R.id.btn_custom_dialog_ok);
                TextView lbl_msg=dialog.findViewById(R.id.lbl_custom_dialog_msg);lbl_msg.setText(getResources().getString(R.string.point3));
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        lbl4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(data_entry_page2.this);
                dialog.setContentView(R.layout.custom_dialog);
                Button btn_ok=dialog.findViewById(R.id.btn_custom_dialog_ok);
                TextView lbl_msg=dialog.findViewById(R.id.lbl_custom_dialog_msg);lbl_msg.setText(getResources().getString(R.string.point4));
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        lbl5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(data_entry_page2.this);
                dialog.setContentView(R.layout.custom_dialog);
                Button btn_ok=dialog.findViewById(R.id.btn_custom_dialog_ok);
                TextView lbl_msg=dialog.findViewById(R.id.lbl_custom_dialog_msg);lbl_msg.setText(getResources().getString(R.string.point5));
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        lbl6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(data_entry_page2.this);
                dialog.setContentView(R.layout.custom_dialog);
                Button btn_ok=dialog.findViewById(R.id.btn_custom_dialog_ok);
                TextView lbl_msg=dialog.findViewById(R.id.lbl_custom_dialog_msg);lbl_msg.setText(getResources().getString(R.string.point6));
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        lbl7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(data_entry_page2.this);
                dialog.setContentView(R.layout.custom_dialog);
                Button btn_ok=dialog.findViewById(R.id.btn_custom_dialog_ok);
                TextView lbl_msg=dialog.findViewById(R.id.lbl_custom_dialog_msg);lbl_msg.setText(getResources().getString(R.string.point7));
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // As for the labels above, this dialog shows the text for point 8.
        lbl8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(data_entry_page2.this);
                dialog.setContentView(R.layout.custom_dialog);
                Button btn_ok=dialog.findViewById(R.id.btn_custom_dialog_ok);
                TextView lbl_msg=dialog.findViewById(R.id.lbl_custom_dialog_msg);lbl_msg.setText(getResources().getString(R.string.point8));
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validate shows its own message and returns false when any c label is empty. In
                // that case nothing is saved.
                if(validate())
                {
                    // These five values become the bor_6 columns. Any state other than a checked
                    // yes button is saved as "No".
                    String bor1="No";
                    if(rdo_6a1.isChecked()){bor1="Yes";}else{bor1="No";}
                    String bor2="No";
                    if(rdo_6b1.isChecked()){bor2="Yes";}else{bor2="No";}
                    String bor3="No";
                    if(rdo_6c1.isChecked()){bor3="Yes";}else{bor3="No";}
                    String bor4="No";
                    if(rdo_6d1.isChecked()){bor4="Yes";}else{bor4="No";}
                    String bor5="No";
                    if(rdo_6e1.isChecked()){bor5="Yes";}else{bor5="No";}

                    // The value list must stay in exactly the same order as the column list, so
                    // adding or moving a column means editing both. Every value is written as a
                    // quoted string, and each one taken from user_info, cm_id or a view goes
                    // through sql_str. entry_date is taken from the server's getdate(), not the
                    // device clock.
                    String qry="insert into cm_grading_data(dist_code,block_code," +
                            "" +
                            "cm_id," +
                            "weekly_meeting_1a, weekly_meeting_1b, weekly_meeting_1c," +
                            "weekly_meeting_1d," +
                            "weekly_meeting_1e," +

                            "present_member_2a," +
                            "present_member_2b," +
                            "present_member_2c," +

                            "present_member_2d," +
                            "present_member_2e," +

                            "weekly_saving_3a," +
                            "weekly_saving_3b," +
                            "weekly_saving_3c, " +

                            "weekly_saving_3d, " +
                            "weekly_saving_3e, " +
                            "" +
                            "principle_repayment_4a, " +
                            "principle_repayment_4b, " +
                            "principle_repayment_4c," +

                            "principle_repayment_4d" +
                            " ,principle_repayment_4e, " +

                            "vo_principle_repayment_5a, " +
                            "vo_principle_repayment_5b," +
                            "vo_principle_repayment_5c, " +

                            "vo_principle_repayment_5d," +
                            "vo_principle_repayment_5e " +
                            "" +
                            " ,bor_6_1,bor_6_2, bor_6_3, bor_6_4, bor_6_5, bor_6c, bor_6d, bor_6e,masik_prativedan_7a, masik_prativedan_7b,masik_prativedan_7c " +
                            "  ,masik_prativedan_7d,masik_prativedan_7e,npa_8a,npa_8b,npa_8c,npa_8d,npa_8e,entry_by,entry_date" +

                            ") values(" +
                            "'"+sql_str(user_info.dist_code)+"','"+sql_str(user_info.block_code)+"','"+sql_str(cm_id)+"','"+sql_str(txt_1a.getText())+"','"+sql_str(txt_1b.getText())+"','"+sql_str(lbl_1c.getText())+"','"+sql_str(lbl_1d.getText())+"'," +
                            "'"+sql_str(txt_1e.getText())+"'" +
                            ", '"+sql_str(txt_2a.getText())+"', '"+sql_str(txt_2b.getText())+"','"+sql_str(lbl_2c.getText())+"','"+sql_str(lbl_2d.getText())+"','"+sql_str(txt_2e.getText())+"'" +
                            ",'"+sql_str(txt_3a.getText())+"','"+sql_str(txt_3b.getText())+"','"+sql_str(lbl_3c.getText())+"','"+sql_str(lbl_3d.getText())+"','"+sql_str(txt_3e.getText())+"'" +
                            ",'"+sql_str(txt_4a.getText())+"','"+sql_str(txt_4b.getText())+"','"+sql_str(lbl_4c.getText())+"','"+sql_str(lbl_4d.getText())+"','"+sql_str(txt_4e.getText())+"'," +
                            "'"+sql_str(txt_5a.getText())+"','"+sql_str(txt_5b.getText())+"','"+sql_str(lbl_5c.getText())+"','"+sql_str(lbl_5d.getText())+"','"+sql_str(txt_5e.getText())+"','"+bor1+"','"+bor2+"','"+bor3+"','"+bor4+"','"+bor5+"'" +
                            ",'"+sql_str(lbl_6c.getText())+"','"+sql_str(lbl_6d.getText())+"','"+sql_str(txt_6e.getText())+"'," +
                            "'"+sql_str(txt_7a.getText())+"','"+sql_str(txt_7b.getText())+"','"+sql_str(lbl_7c.getText())+"','"+sql_str(lbl_7d.getText())+"','"+sql_str(txt_7e.getText())+"'," +
                            "'"+sql_str(txt_8a.getText())+"','"+sql_str(txt_8b.getText())+"','"+sql_str(lbl_8c.getText())+"','"+sql_str(lbl_8d.getText())+"','"+sql_str(txt_8e.getText())+"'" +
                            ",'"+sql_str(user_info.user_id)+"',getdate())";

                    // The insert runs off the main thread. Its result decides whether this screen
                    // closes.
                    myclass_save_data task = new myclass_save_data();
                    task.execute(qry);
                }
            }
        });

        // The a and b watchers of a point both call calcu_result with the same pair of fields, so
        // editing either field refreshes that point's c and d labels. Only afterTextChanged does
        // any work.
        txt_1a.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both values are read from the fields, not from the Editable, so the other
                // field's current text is always used as well.
                calcu_result(txt_1a.getText().toString(),txt_1b.getText().toString(),lbl_1c,lbl_1d);
            }
        });
        txt_1b.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                calcu_result(txt_1a.getText().toString(),txt_1b.getText().toString(),lbl_1c,lbl_1d);
            }
        });
        txt_2a.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                calcu_result(txt_2a.getText().toString(),txt_2b.getText().toString(),lbl_2c,lbl_2d);
            }
        });
        txt_2b.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                calcu_result(txt_2a.getText().toString(),txt_2b.getText().toString(),lbl_2c,lbl_2d);
            }
        });
        txt_3a.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                calcu_result(txt_3a.getText().toString(),txt_3b.getText().toString(),lbl_3c,lbl_3d);
            }
        });
        txt_3b.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                calcu_result(txt_3a.getText().toString(),txt_3b.getText().toString(),lbl_3c,lbl_3d);
            }
        });
        txt_4a.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This has the same pairing as the other watchers: 4a is the total and 4b is the
                // obtained value.
                calcu_result(txt_4a.getText().toString(),txt_4b.getText().toString(),lbl_4c,lbl_4d);

            }
        });
        txt_4b.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                calcu_result(txt_4a.getText().toString(),txt_4b.getText().toString(),lbl_4c,lbl_4d);
            }
        });
        txt_5a.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                calcu_result(txt_5a.getText().toString(),txt_5b.getText().toString(),lbl_5c,lbl_5d);
            }
        });
        txt_5b.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                calcu_result(txt_5a.getText().toString(),txt_5b.getText().toString(),lbl_5c,lbl_5d);
            }
        });
        // Point 6 has no watcher here; its labels change only through onClick.
        txt_7a.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                calcu_result(txt_7a.getText().toString(),txt_7b.getText().toString(),lbl_7c,lbl_7d);
            }
        });
        txt_7b.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                calcu_result(txt_7a.getText().toString(),txt_7b.getText().toString(),lbl_7c,lbl_7d);
            }
        });
        txt_8a.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                calcu_result(txt_8a.getText().toString(),txt_8b.getText().toString(),lbl_8c,lbl_8d);
            }
        });
        txt_8b.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                calcu_result(txt_8a.getText().toString(),txt_8b.getText().toString(),lbl_8c,lbl_8d);
            }
        });
    }//oncreate end
    @Override
    public void onClick(View view){
        // The total is fixed at the five yes/no questions. For example, three yes answers give 3
        // of 5, which calcu_result turns into 60 and a score of 8.
        int tot=5;//number of yes/no questions in point 6
        int cnt_yes=0;
        if(rdo_6a1.isChecked()){cnt_yes=cnt_yes+1;}
        if(rdo_6b1.isChecked()){cnt_yes=cnt_yes+1;}
        if(rdo_6c1.isChecked()){cnt_yes=cnt_yes+1;}
        if(rdo_6d1.isChecked()){cnt_yes=cnt_yes+1;}
        if(rdo_6e1.isChecked()){cnt_yes=cnt_yes+1;}
        // The counts are passed as strings because calcu_result parses its inputs. cnt_yes always
        // gives a non-empty string, so even zero yes answers fill the labels (0 and 5).
        calcu_result(tot+"",""+cnt_yes,lbl_6c,lbl_6d);

    }
    //----------------------------------------------------------------------------------------------
    //doubles single quotes so a value can sit inside a quoted SQL literal
    static String sql_str(Object value)
    {
        // String.valueOf accepts the CharSequence returned by getText, and it turns null into the
        // text "null". Each single quote is doubled, so it's becomes it''s and the value cannot
        // close the surrounding SQL literal.
        return String.valueOf(value).replace("'", "''");
    }
    //----------------------------------------------------------------------------------------------
    //load saved data if already any data
    class myclass_fetch_data extends AsyncTask<String, String, String> {
        /**
         * Shown in onPreExecute and dismissed in onPostExecute, both on the main thread.
         */
        ProgressDialog pd;
        @Override
        protected String doInBackground(String... strings) {
            //calling a static function to fetch one row record using sql
            String res = Connectivity.get_one_row_sql(strings[0]);
            return res;
        }
        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(data_entry_page2.this,"ProgressDialog", "Wait for a few Seconds");
        }
        @Override
        protected void onPostExecute(String res) {
            // This line dismisses the progress dialog before the row is read, so the dialog closes
            // whether or not a row was found.
            pd.dismiss();

            // String.split drops trailing empty strings. A row whose last columns are empty
            // therefore yields a shorter array.
            String arr[] = res.split("__");
            // The save button is visible by default and hidden once a row is found. An existing
            // record can then be viewed and edited on screen, but not saved again from here.
            btn_save.setVisibility(View.VISIBLE);
            // Two or more parts mean a row came back. A result with no "__" separator yields one
            // part and leaves the form empty for new entry.
            if (arr.length > 1) {
                btn_save.setVisibility(View.GONE);
                // If the array is shorter than expected, the first missing index throws. That
                // exception is caught silently, so fields are filled up to that point and the rest
                // stay as they were.
                try {

                    // Indices 0–3 are not shown on screen. From index 4 on, the order follows the
                    // insert's column order, from weekly_meeting_1a to npa_8e.
                    txt_1a.setText(arr[4]);
                    txt_1b.setText(arr[5]);
                    // Setting 1a and 1b above has already fired their watchers. These stored
                    // values then overwrite whatever calcu_result put in the labels.
                    lbl_1c.setText(arr[6]);
                    lbl_1d.setText(arr[7]);
                    txt_1e.setText(arr[8]);
                    txt_2a.setText(arr[9]);
                    txt_2b.setText(arr[10]);
                    lbl_2c.setText(arr[11]);
                    lbl_2d.setText(arr[12]);
                    txt_2e.setText(arr[13]);
                    txt_3a.setText(arr[14]);
                    txt_3b.setText(arr[15]);
                    lbl_3c.setText(arr[16]);
                    lbl_3d.setText(arr[17]);
                    txt_3e.setText(arr[18]);
                    txt_4a.setText(arr[19]);
                    txt_4b.setText(arr[20]);
                    lbl_4c.setText(arr[21]);
                    lbl_4d.setText(arr[22]);
                    txt_4e.setText(arr[23]);
                    txt_5a.setText(arr[24]);
                    txt_5b.setText(arr[25]);
                    lbl_5c.setText(arr[26]);
                    lbl_5d.setText(arr[27]);
                    txt_5e.setText(arr[28]);
                    // Both buttons of a pair are set from the same stored value. A value that is
                    // neither yes nor no, compared without regard to case, leaves both unchecked.
                    // setChecked does not fire the click listener, so lbl_6c and lbl_6d keep the
                    // stored values set below.
                    rdo_6a1.setChecked(arr[29].equalsIgnoreCase("yes"));
                    rdo_6a2.setChecked(arr[29].equalsIgnoreCase("no"));
                    rdo_6b1.setChecked(arr[30].equalsIgnoreCase("yes"));
                    rdo_6b2.setChecked(arr[30].equalsIgnoreCase("no"));
                    rdo_6c1.setChecked(arr[31].equalsIgnoreCase("yes"));
                    rdo_6c2.setChecked(arr[31].equalsIgnoreCase("no"));
                    rdo_6d1.setChecked(arr[32].equalsIgnoreCase("yes"));
                    rdo_6d2.setChecked(arr[32].equalsIgnoreCase("no"));
                    rdo_6e1.setChecked(arr[33].equalsIgnoreCase("yes"));
                    rdo_6e2.setChecked(arr[33].equalsIgnoreCase("no"));
                    lbl_6c.setText(arr[34]);
                    lbl_6d.setText(arr[35]);
                    txt_6e.setText(arr[36]);
                    txt_7a.setText(arr[37]);
                    txt_7b.setText(arr[38]);
                    lbl_7c.setText(arr[39]);
                    lbl_7d.setText(arr[40]);
                    txt_7e.setText(arr[41]);
                    txt_8a.setText(arr[42]);
                    txt_8b.setText(arr[43]);
                    lbl_8c.setText(arr[44]);
                    lbl_8d.setText(arr[45]);
                    txt_8e.setText(arr[46]);

                } catch (Exception e) {
                }
            }
        }
    }//close my class
    //----------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------------
    class myclass_save_data extends AsyncTask<String, String, String> {
        /**
         * Shown while the insert runs and dismissed when it finishes.
         */
        ProgressDialog pd;
        @Override
        protected String doInBackground(String... strings) {

            //calling a static function
            String res = Connectivity.save_record_sql(strings[0]);
            return res;
        }
        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(data_entry_page2.this,"ProgressDialog", "Save Data, Wait for a few Seconds");
        }
        @Override
        protected void onPostExecute(String res) {
            pd.dismiss();

            //check if the record was saved
            if (res.equals("1")) {
                //saved, go back to the data entry page
                AlertDialog.Builder bldr=Utility.msgdlg(data_entry_page2.this,"CM Grading(JEEViKA)","Successfully Saved Data.");
                // The screen is left only when OK is pressed, not as soon as the dialog appears.
                bldr.setPositiveButton("OK",new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // This opens data_entry_page again and finishes this activity, so Back
                        // does not return to the saved form.
                        Intent intent=new Intent(data_entry_page2.this,data_entry_page.class);
                        startActivity(intent);
                        finish();

                    }
                });

                bldr.show();
            } else {
                // This message covers both a refused insert and a connection failure, because the
                // result does not tell them apart here.
                Utility.msgdlg(data_entry_page2.this,"CM Grading(JEEViKA)","Data Not Saved Either already saved or Internet Problem.").show();
            }
        }
    }//close my class
    //----------------------------------------------------------------------------------------------
    void calcu_result(String tot,String obt,TextView lbl_per,TextView lbl_obt)
    {
        int tot1=Utility.convert_str_to_int(tot);
        int obt1=Utility.convert_str_to_int(obt);
        // Both labels are cleared first. If the inputs stop forming a valid pair, the labels stay
        // empty, and validate then treats the point as incomplete.
        lbl_per.setText("");
        lbl_obt.setText("");
        // tot1 > 0 prevents division by zero. Checking obt's length means an empty obtained field
        // leaves the labels blank instead of scoring zero. The obtained value is not capped, so
        // obtained above total gives more than 100.
        if(tot1>0 && obt.length()>0) {
            // The 100.0 literal makes the division floating-point. For example, 2 of 3 gives
            // 66.666… rather than the integer result 66.
            double per = obt1 * 100.0 / tot1;
            // The pattern prints at most two decimals and drops trailing zeros. 66.666… is shown
            // as 66.67, and 1 of 2 is shown as 50.
            DecimalFormat df = new DecimalFormat("##.##");
            lbl_per.setText(df.format(per));
            // The score bands are 76 and above gives 10, 51 up to 76 gives 8, and anything lower
            // gives 5. For example, 38 of 50 is 76 and scores 10, while 25 of 50 is 50 and scores
            // 5.
            if(per>=76)
            {
                lbl_obt.setText("10");
            }else if(per>=51)
            {
                lbl_obt.setText("8");
            }else
            {
                lbl_obt.setText("5");
            }
        }
    }
    //----------------------------------------------------------------------------------------------
    boolean validate()
    {
        // The else-if chain stops at the first empty c label, so only one message is shown however
        // many points are missing.
        boolean result=true;
        // Only the c labels are checked, because calcu_result fills c and d together. The e fields
        // and the radio buttons are not required.
        if(lbl_1c.getText().toString().length()==0)
        {
            result=false;
        }
        else   if(lbl_2c.getText().toString().length()==0)
            {
                result=false;
            }
        else   if(lbl_3c.getText().toString().length()==0)
            {
                result=false;
            }
        else   if(lbl_4c.getText().toString().length()==0)
            {
                result=false;
            }
        else   if(lbl_5c.getText().toString().length()==0)
            {
                result=false;
            }
        else   if(lbl_6c.getText().toString().length()==0)
            {
                result=false;
            }

        else   if(lbl_7c.getText().toString().length()==0)
            {
                result=false;
            }
        else   if(lbl_8c.getText().toString().length()==0)
            {
                result=false;
            }




        // The message is shown here, so callers only need to test the returned value.
        if(!result)
        {
            Utility.msgdlg(this,"CM Grading (Jeevika)","Incomplete  Fill Records.").show();
        }

        return result;
    }

}
