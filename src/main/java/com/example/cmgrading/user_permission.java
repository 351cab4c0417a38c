/*
 * Lets a user switch the active flag of other users. A background query loads every user except
 * one fixed id and the current user, and each row is shown with a check box. Rows are kept as
 * "id__name__level__active" strings in the adapter's array, and ticking a box rewrites that
 * string. save_records reads the strings back through the ListView and starts one update task per
 * row. cnt and done count those tasks, so a single toast reports the outcome after the last one
 * finishes.
 */
package com.example.cmgrading;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class user_permission extends AppCompatActivity {

    ListView lstview;
    Button btn_save;
    /**
     * Number of update tasks whose reply was "1"; it is incremented in doInBackground.
     */
    int cnt=0;
    /**
     * Number of update tasks that have finished, counted on the UI thread and compared with the
     * list count to find the last one.
     */
    int done=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_permission);

        getSupportActionBar().setTitle("Activate/Deactivate User");
        lstview=findViewById(R.id.lst_users_activate_permission_lv1);
        btn_save=findViewById(R.id.btn_users_activate_permission_save);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save_records();
            }
        });

        // Leaves out the fixed id '9000000001' and user_info.user_id, so the current user is not
        // listed.
        String qry="select user_id,user_name,ulevel,active from user_table where user_id!='9000000001' " +
                "and user_id !='"+ user_info.user_id +"'" +
                " order by user_Name";
        myclass_show_all_users task= new myclass_show_all_users();
        task.execute(qry);
    }

    void save_records(){
        // Both counters are reset so that each save counts from zero.
        cnt=0;
        done=0;

        for (int i=0;i<lstview.getCount();i++){
            // every user of the list, with the state of its check box as kept by the adapter
            String[] items=((String) lstview.getItemAtPosition(i)).split("__");

            // items[0] is the user id and items[3] the flag; any value other than "1" is saved as
            // 0.
            String mob=items[0];
            int active=items[3].equals("1")?1:0;
            String qry="update user_table set active='"+ active +"'" +
                    " where user_id='"+mob+"'";
            // Every row gets its own task and progress dialog, even a row whose flag was not
            // changed.
            myclass_save_activate task=new myclass_save_activate();
            task.execute(qry);
        }
    }

    class myclass_save_activate extends AsyncTask<String,String,String>{

        ProgressDialog pd;
        @Override
        protected String doInBackground(String... params) {
            String res=Connectivity.save_record_sql(params[0]);
            // cnt is changed on the background thread and read in onPostExecute.
            if(res.equals("1")){
                cnt++;
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            pd=ProgressDialog.show(user_permission.this,"ProgressDialog","Saving Activate/Deactivate Users, Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String s) {

            pd.dismiss();
            done++;
            // The summary toast appears only when done reaches the row count; for example, 3 rows
            // with 2 successes give done 3 and cnt 2, which shows the failure toast.
            if(done==lstview.getCount()){
                if(cnt==done)
                    Toast.makeText(user_permission.this,"Successfully Activated/Deactivated. ",Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(user_permission.this,"Not Activated/Deactivated, Internet Problem. ",Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Loads the user rows behind a progress dialog and hands the reply to disp_all.
     */
    class myclass_show_all_users extends AsyncTask<String,String,String>{

        ProgressDialog pd;
        @Override
        protected String doInBackground(String... params) {
            String res=Connectivity.get_records_sql(params[0]);
            return res;
        }

        @Override
        protected void onPreExecute() {
            pd=ProgressDialog.show(user_permission.this,"ProgressDialog","Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String s) {
            disp_all(s);
            pd.dismiss();
        }
    }
    /**
     * A "__" anywhere in the reply means there is at least one row; otherwise the list is cleared.
     * The same split array is given to the adapter and kept as item_list, so check box edits are
     * what save_records reads back.
     */
    public void disp_all(String res){
        String[] arr=res.split(":::");
        if(res.contains("__")){
            LstViewAdapter adapter=new LstViewAdapter(this,R.layout.template_user_permission,R.id.txt_template_users_activate_permission_id,arr);
            lstview.setAdapter(adapter);
        }
        else{
            lstview.setAdapter(null);
        }
    }

    /**
     * Binds each "id__name__level__active" string to a row showing id, name and level, with a
     * check box that writes the flag back into item_list.
     */
    class LstViewAdapter extends ArrayAdapter<String>{

        Context context;
        int layout_id;
        String[] item_list;

        public LstViewAdapter(Context context,int layout_id,int id,String[] item_list){
            super(context,layout_id,id,item_list);
            this.context=context;
            this.layout_id=layout_id;
            this.item_list=item_list;
        }

        @Override
        public View getView(final int position,View convertView,ViewGroup parent){
            // A new holder is made on every call but is replaced by the one stored in the row's
            // tag.
            ViewHolder viewHolder=new ViewHolder();
            View rowView=convertView;
            // Views are inflated and looked up only for new rows; recycled rows reuse the holder
            // from their tag.
            if(rowView==null){
                LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView=inflater.inflate(layout_id,parent,false);
                viewHolder.txt_id=rowView.findViewById(R.id.txt_template_users_activate_permission_id);
                viewHolder.txt_nm=rowView.findViewById(R.id.txt_template_users_activate_permission_nm);
                viewHolder.txt_ulevel=rowView.findViewById(R.id.txt_template_users_activate_permission_ulevel);
                viewHolder.chk_active=rowView.findViewById(R.id.chk_template_users_activate_permission_active);
                rowView.setTag(viewHolder);
            }

            // Each item is "user_id__user_name__ulevel__active"
            final String[] items=item_list[position].split("__");
            // Rows are split into id, name, level and flag at indexes 0 to 3.
            viewHolder=(ViewHolder)rowView.getTag();
            viewHolder.txt_id.setText(items[0]);
            viewHolder.txt_nm.setText(items[1]);
            viewHolder.txt_ulevel.setText(items[2]);
            // The listener is set before setChecked, so on a recycled row the old position's
            // listener is replaced first and restoring the state cannot rewrite another row's
            // entry.
            viewHolder.chk_active.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // For example, unticking "55__Name__block__1" stores "55__Name__block__0".
                    item_list[position]=items[0]+"__"+items[1]+"__"+items[2]+"__"+(isChecked?"1":"0");
                }
            });
            viewHolder.chk_active.setChecked(items[3].equals("1"));

            return rowView;
        }
        /**
         * Caches the row's views in its tag so they are not looked up again.
         */
        class ViewHolder{
            public TextView txt_id;
            public TextView txt_nm;
            public TextView txt_ulevel;
            public CheckBox chk_active;
        }
    }
}
