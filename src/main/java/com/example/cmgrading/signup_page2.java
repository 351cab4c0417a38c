/*
 * Second signup step: collects the district and, for block-level users, also the block, the
 * designation and the employee id, then passes them to signup_page3 as intent extras. The district
 * spinner is filled by a background query when the screen opens. Choosing a district starts a
 * second background query that fills the block spinner. Each task keeps its raw rows in its own
 * arr, so a spinner position maps back to an id through arr[pos-1]. The spinner listeners write
 * dist_code, block_code and desg, which validate() and the next button read.
 */
package com.example.cmgrading;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;

public class signup_page2 extends AppCompatActivity {
    Spinner cmb_dist,cmb_block,cmb_desg;
    EditText txt_emp_id;
    /**
     * District id from the chosen query row; empty until a position above 0 is picked, and sent as
     * the dist_code extra.
     */
    String dist_code="";
    /**
     * Block id from the chosen block row; empty while the block placeholder is selected.
     */
    String block_code="";
    /**
     * Designation text from cmb_desg, empty on the placeholder; validate() uses it to decide
     * whether an employee id is needed and checked.
     */
    String desg="";
    Button btn_next;
    /**
     * User level from the launching intent: "district" enables only the district spinner, "block"
     * enables all three, and any other value leaves all of them disabled.
     */
    String ulevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_page2);
        overridePendingTransition(R.anim.right_enter, R.anim.left_out);

        cmb_dist=findViewById(R.id.cmb_signup_page2_dist);
        cmb_block=findViewById(R.id.cmb_signup_page2_block);
        cmb_desg=findViewById(R.id.cmb_signup_page2_desg);
        txt_emp_id=findViewById(R.id.txt_signup_page2_emp_id);
        // The id field stays disabled until a designation other than the placeholder and CF is
        // chosen.
        txt_emp_id.setEnabled(false);

        // Index 0 is a placeholder, so the listener and validate() treat position 0 as no choice.
        ArrayList<String> al_desg=new ArrayList<>();
        al_desg.add("---SELECT DESIGNATION---");
        al_desg.add("AC");
        al_desg.add("BPM");
        al_desg.add("CC");
        al_desg.add("CF");
        ArrayAdapter<String> da=new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,al_desg);
        da.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        cmb_desg.setAdapter(da);
        cmb_desg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any real designation enables the id field, but CF then clears and disables it
                // again because no emp_id is sent for CF.
                if(cmb_desg.getSelectedItemPosition()>0){
                    txt_emp_id.setEnabled(true);
                    desg=cmb_desg.getSelectedItem().toString();
                    if(desg.equalsIgnoreCase("CF")){

                        txt_emp_id.setText("");
                        txt_emp_id.setEnabled(false);
                    }
                }
                else{
                    // Back on the placeholder, the designation and the typed id are cleared, so a
                    // stale value is neither validated nor sent.
                    desg="";
                    txt_emp_id.setText("");
                    txt_emp_id.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The "ulevel" extra must be present, because it is read and compared without a null
        // check.
        ulevel=getIntent().getExtras().getString("ulevel");
        // All three spinners start disabled, and only the level checks below turn them on.
        cmb_dist.setEnabled(false);
        cmb_desg.setEnabled(false);
        cmb_block.setEnabled(false);
        if(ulevel.equalsIgnoreCase("district")){
            cmb_dist.setEnabled(true);
        }
       else if(ulevel.equalsIgnoreCase("block")){
            cmb_dist.setEnabled(true);
            cmb_desg.setEnabled(true);
            cmb_block.setEnabled(true);
        }

        btn_next=findViewById(R.id.btn_signup_page2_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validate()) {

                    // dist_code is sent for every level; block_code, desg and emp_id are added
                    // only for block level, which matches what signup_page3 reads.
                    Intent it = new Intent(signup_page2.this, signup_page3.class);
                    it.putExtra("ulevel",ulevel);
                    it.putExtra("dist_code",dist_code);
                    if (ulevel.equalsIgnoreCase("block")) {
                        it.putExtra("block_code", block_code);
                        it.putExtra("desg",desg);
                        // The empty statement leaves CF without an emp_id extra; every other
                        // designation sends the trimmed id.
                        if(desg.equalsIgnoreCase("CF"));
                        else
                            it.putExtra("emp_id",txt_emp_id.getText().toString().trim());
                    }
                    startActivity(it);
                }
            }
        });

        // The district load starts last, after the listeners and enabled states are in place.
        add_item_in_dist();
    }

    /**
     * Runs the checks in order and stops at the first failure, shows its message in a dialog and
     * returns false. A district is needed at every level, and a block and designation only at
     * block level. For example, "BRLPS201234" (11 characters) passes the id check and "BRLPS2012"
     * (9 characters) fails it.
     */
    boolean validate(){
        boolean flag=true;
        String msg="";
        if(cmb_dist.getSelectedItemPosition()==0){
            msg="अपना जिला को चूनें |";
            flag=false;
        }
        else if(ulevel.equalsIgnoreCase("block") && cmb_block.getSelectedItemPosition()==0){
            msg="अपना प्रखण्ड को चूनें |";
            flag=false;
        }
        else if(ulevel.equalsIgnoreCase("block") && cmb_desg.getSelectedItemPosition()==0){
            msg="अपना पद को चूनें|";
            flag=false;
        }
        else if((desg.equalsIgnoreCase("BPM") || desg.equalsIgnoreCase("CC") || desg.equalsIgnoreCase("AC")) && txt_emp_id.getText().toString().trim().length()==0 ){
            msg="अपना Emp. ID लिखें";
            flag=false;
        }
        else if(desg.equalsIgnoreCase("BPM") || desg.equalsIgnoreCase("CC") || desg.equalsIgnoreCase("AC")){
            // Employee ids must start with "BRLPS20" and be at least 11 characters long
            if(txt_emp_id.getText().toString().trim().indexOf("BRLPS20")!=0 || txt_emp_id.getText().toString().trim().length()<11 ){
                msg="आपका Emp. ID गलत है |";
                flag=false;
            }
        }
        // Only the message of the first failing check is shown.
        if(flag==false)
            Utility.msgdlg(this,"CM Grading (Jeevika)",msg).show();
        return flag;
    }

    /**
     * Queues the district query on a background task; the rows arrive in onPostExecute on the UI
     * thread.
     */
    public void add_item_in_dist(){
        String qry="select DISTRICT_ID,DISTRICT_NAME from m_district order by DISTRICT_NAME";
        myclass_add_item_in_dist task=new myclass_add_item_in_dist();
        task.execute(qry);
    }
    /**
     * Loads the districts off the UI thread behind a progress dialog, then fills cmb_dist and
     * attaches the listener that loads the blocks.
     */
    class myclass_add_item_in_dist extends AsyncTask<String,String,String>{

        ProgressDialog pd;
        /**
         * Raw rows in server order; position p above 0 of the spinner is looked up as arr[p-1].
         */
        String[] arr;
        ArrayList<String> al=new ArrayList<>();

        @Override
        protected String doInBackground(String... params) {
            // The reply is parsed below as rows separated by ":::", with id and name separated by
            // "__".
            String res=Connectivity.get_records_sql(params[0]);
            return res;
        }

        @Override
        protected void onPreExecute() {
            pd= ProgressDialog.show(signup_page2.this,"ProgressDialog","Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String res) {
            pd.dismiss();
            // For example, "7__North:::9__South" gives the rows "7__North" and "9__South", listed
            // as North and South after the placeholder.
            arr=res.split(":::");
            // An empty reply still splits into one element, so the placeholder is added even when
            // no rows come back.
            if(arr.length>=1){
                al.add(0,"---SELECT DISTRICT---");
                for(String str : arr){
                    // Rows that do not split into exactly two parts are not listed.
                    String[] dist=str.split("__");
                    if(dist.length==2){
                        al.add(dist[1]);
                    }
                }
                ArrayAdapter<String> da=new ArrayAdapter<>(signup_page2.this,android.R.layout.simple_spinner_item,al);
                da.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                cmb_dist.setAdapter(da);
                cmb_dist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // With the rows above, position 2 reads arr[1] and sets dist_code to "9".
                        int pos=cmb_dist.getSelectedItemPosition();
                        if(pos>0){
                            String row=arr[pos-1];
                            dist_code=row.split("__")[0];
                            // Each district change starts a new block task, whose adapter replaces
                            // the previous block list.
                            String block_qry="select BLOCK_ID,BLOCK_NAME from m_block where DISTRICT_ID='"+ dist_code +"' order by BLOCK_NAME";
                            myclass_add_item_in_block task=new myclass_add_item_in_block();
                            task.execute(block_qry);
                        }
                        else{
                            // The placeholder clears the district and empties the block spinner.
                            dist_code="";
                            cmb_block.setAdapter(null);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        }
    }

    /**
     * Same pattern as the district task, but it fills cmb_block and sets block_code from the
     * chosen row.
     */
    class myclass_add_item_in_block extends AsyncTask<String,String,String>{

        ProgressDialog pd;
        String[] arr;
        ArrayList<String> al=new ArrayList<>();

        @Override
        protected String doInBackground(String... params) {
            String res=Connectivity.get_records_sql(params[0]);
            return res;
        }

        @Override
        protected void onPreExecute() {
            pd= ProgressDialog.show(signup_page2.this,"ProgressDialog","Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String res) {
            pd.dismiss();
            // Parsed like the district reply: rows separated by ":::", id and name by "__".
            arr=res.split(":::");
            if(arr.length>=1){
                // The placeholder at index 0 is why the listener reads arr[pos-1].
                al.add(0,"---SELECT BLOCK---");
                for(String str : arr){
                    String[] block=str.split("__");
                    if(block.length==2){
                        al.add(block[1]);
                    }
                }
                ArrayAdapter<String> da=new ArrayAdapter<>(signup_page2.this,android.R.layout.simple_spinner_item,al);
                da.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                cmb_block.setAdapter(da);
                cmb_block.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        int pos=cmb_block.getSelectedItemPosition();
                        if(pos>0){
                            String row=arr[pos-1];
                            // The id part of the row, for example "31" from "31__East".
                            block_code=row.split("__")[0];
                        }
                        else{
                            // The block placeholder clears block_code.
                            block_code="";
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        }
    }
}
