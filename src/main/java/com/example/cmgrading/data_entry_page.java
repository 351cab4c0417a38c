/*
 * Shows a dropdown of members for the logged-in user's district and block, and fills the detail
 * labels for whichever member is picked. On create, a background listing query runs. Its result is
 * a ":::"-separated list of "__"-separated rows that becomes the spinner entries, and the raw rows
 * stay in the task's arr so a spinner position can be mapped back to its row. Picking an entry
 * starts a second background query for that member's details and shows the next button, which
 * passes the displayed profile id to data_entry_page2. The header and both queries read static
 * fields of user_info, so those must be set before this screen opens.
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
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class data_entry_page extends AppCompatActivity {
    Spinner cmb_cm_nm;
    TextView lbl_user_info,lbl_tot_shg,lbl_dob,lbl_doj,lbl_gen,lbl_hus_nm;
    TextView lbl_dist,lbl_block,lbl_vill,lbl_profile_id;
    Button btn_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_entry_page);
         cmb_cm_nm=findViewById(R.id.cmb_data_entry_page_cm_nm);
        lbl_user_info=findViewById(R.id.lbl_data_entry_page_user_info);
        lbl_dob=findViewById(R.id.lbl_data_entry_page_dob);
        lbl_doj=findViewById(R.id.lbl_data_entry_page_doj);
        lbl_gen=findViewById(R.id.lbl_data_entry_page_gen);
        lbl_hus_nm=findViewById(R.id.lbl_data_entry_page_hus_nm);
        lbl_tot_shg=findViewById(R.id.lbl_data_entry_page_tot_shg);
        lbl_dist=findViewById(R.id.lbl_data_entry_page_dist);
        lbl_block=findViewById(R.id.lbl_data_entry_page_block);
        lbl_vill=findViewById(R.id.lbl_data_entry_page_vill);
        lbl_profile_id=findViewById(R.id.lbl_data_entry_page_profile_id);
        btn_next=findViewById(R.id.btn_data_entry_page_next) ;
        // The next button stays hidden until a real member is selected, and choosing the
        // placeholder entry hides it again.
        btn_next.setVisibility(View.GONE);
        lbl_user_info.setText(user_info.user_nm +" -> "+user_info.dist_nm +" -> " +user_info.block_nm);
        // The selected columns come back in the order id, name, group count, father-or-husband
        // name, and onPostExecute and the selection handler read them at indices 0 to 3. Counting
        // MEMBER_ID within each group gives the number of joined mp_cbo_member rows for that
        // member, which is shown as the total.
        String qry="select " +
                " t1.MEMBER_ID,t1.NAME,count(t1.MEMBER_ID)as Tot_SHG " +
                ",case when length(t1.FATHER_NAME)>0 then t1.FATHER_NAME else t1.HUSBAND_NAME end as fat_hus_nm " +
                " from  m_cbo_member t1 join  mp_cbo_member t2 on t1.MEMBER_ID=t2.MEMBER_ID " +
                " where t2.DESIGNATION_ID=9 and t1.RECORD_STATUS=1 and " +
                " t1.DISTRICT_ID='" + user_info.dist_code + "'  and t1.BLOCK_ID='" + user_info.block_code+"' "+
                " group by t1.MEMBER_ID,t1.NAME,t1.FATHER_NAME,t1.HUSBAND_NAME  order by t1.NAME";
        myclass_add_item_in_cm task=new myclass_add_item_in_cm();
        task.execute(qry);

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(data_entry_page.this,data_entry_page2.class);
                // The id is read from the label rather than the spinner, so it is whatever the
                // latest selection wrote there.
                intent.putExtra("cm_id",lbl_profile_id.getText().toString());
                startActivity(intent);
            }
        });
    }
    /**
     * Fetches the member list off the UI thread and builds the spinner from it; arr keeps the
     * unsplit rows so the selection handler can look a row up again by position.
     */
    class myclass_add_item_in_cm extends AsyncTask<String,String,String>{
        ProgressDialog pd;
        ArrayList<String> al=new ArrayList<String>();
        String[] arr;
        String profile_id;
        @Override
        protected String doInBackground(String... strings) {
            String res= Connectivity.get_records_orcl(strings[0]);
            return res;
        }
        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(data_entry_page.this, "ProgressDialog", "Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String s) {
            pd.dismiss();
            arr=s.split(":::");
            if (arr.length>=1) {
                // Adapter position 0 holds this placeholder, so adapter position n corresponds to
                // arr[n - 1].
                al.add(0,"---SELECT CM---");
                for (String item:arr){
                    String[] cm = item.split("__");
                    if (cm.length >= 3) {
                       String fat_nm="";
                        // A row "id__NAME__count__FATHER" is shown as "NAME ( FATHER )". With only
                        // three fields, or an empty fourth, just the name is shown.
                        fat_nm = cm.length==4? cm[3]:"";
                        if(fat_nm.length()>0)
                          fat_nm=" ( "+fat_nm+" )";
                        al.add(cm[1]+fat_nm);
                    }
                }
                ArrayAdapter<String> adptr=new ArrayAdapter<String>(data_entry_page.this,android.R.layout.simple_spinner_item,
                        al);
                adptr.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                cmb_cm_nm.setAdapter(adptr);
                cmb_cm_nm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                       // Position 0 is the placeholder. Any higher position maps to arr[pos - 1],
                       // so for example position 3 reads arr[2], and field 2 of that row is shown
                       // as the total.
                       int pos=cmb_cm_nm.getSelectedItemPosition();
                       if (pos>0) {
                           lbl_tot_shg.setText(arr[pos - 1].split("__")[2]);
                           profile_id=arr[pos - 1].split("__")[0];
                           lbl_profile_id.setText(profile_id);
                           btn_next.setVisibility(View.VISIBLE);
                           // The detail query returns one row whose columns line up with arr[0] to
                           // arr[6] in myclass_fetch_all_details: father-or-husband name, date of
                           // birth, gender, joining date, district, block, village.
                           String qry="select " +
                                   "case when length(t1.FATHER_NAME)>0 then t1.FATHER_NAME else t1.HUSBAND_NAME end as fat_hus_nm," +
                                   "to_char(t1.DOB),t1.GENDER,to_char(t1.DATE_OF_JOINING),t2.DISTRICT_NAME,t3.BLOCK_NAME," +
                                   "t4.VILLAGE_NAME from m_cbo_member t1 join M_DISTRICT t2 on t1.DISTRICT_ID=t2.DISTRICT_ID " +
                                   "join M_BLOCK t3 on t3.BLOCK_ID=t1.BLOCK_ID join M_VILLAGE t4 on t4.VILLAGE_ID=t1.VILLAGE_ID " +
                                   " where t1.MEMBER_ID='"+profile_id+"'";
                           myclass_fetch_all_details task=new myclass_fetch_all_details();
                           task.execute(qry);
                       }
                       else {
                           // Going back to the placeholder clears the profile id and every detail
                           // label and hides next, so no earlier member's data stays on screen.
                           profile_id="";
                           lbl_profile_id.setText("");
                           lbl_tot_shg.setText("");
                           btn_next.setVisibility(View.GONE);
                           lbl_hus_nm.setText("");lbl_dob.setText("");
                           lbl_gen.setText("");lbl_doj.setText("");
                           lbl_dist.setText("");lbl_block.setText("");
                           lbl_vill.setText("");
                       }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }
        }
    }

    /**
     * Loads one member's details in the background and spreads the "__"-separated row across the
     * seven detail labels.
     */
    class myclass_fetch_all_details extends AsyncTask<String,String,String> {
        ProgressDialog pd;
        String[] arr;
        @Override
        protected String doInBackground(String... strings) {
            String res = Connectivity.get_one_row_orcl(strings[0]);
            return res;
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(data_entry_page.this, "ProgressDialog", "Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String s) {
            pd.dismiss();
            // Indices 0 to 6 follow the column order of the detail query built in the spinner's
            // selection handler.
            arr = s.split("__");
            lbl_hus_nm.setText(arr[0]);
            lbl_dob.setText(arr[1]);
            lbl_gen.setText(arr[2]);
            lbl_doj.setText(arr[3]);
            lbl_dist.setText(arr[4]);
            lbl_block.setText(arr[5]);
            lbl_vill.setText(arr[6]);
        }
    }
}
