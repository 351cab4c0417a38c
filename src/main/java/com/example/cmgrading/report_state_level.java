/*
 * Lists, for each district and block, how many cm_grading_data entries exist. onCreate starts
 * myclass_show_report, which runs the grouped query in the background and passes the
 * ":::"-separated result to disp_all. disp_all hands the rows to LstViewAdapter, which splits each
 * "__"-separated row into district, block and count cells. The progress dialog stays up until
 * disp_all has set the adapter.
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
import android.widget.ListView;
import android.widget.TextView;

public class report_state_level extends AppCompatActivity {
    ListView lstview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_state_level);
        lstview=findViewById(R.id.lst_report_state_level_lv1);
        String qry="select t3.DISTRICT_NAME,t2.BLOCK_NAME,count(t1.cm_id) " +
                "from cm_grading_data t1 join m_block t2 on t1.block_code=t2.BLOCK_ID  " +
                "join m_district t3 on t1.dist_code=t3.DISTRICT_ID " +
                "group by t3.DISTRICT_NAME,t2.BLOCK_NAME  order by t3.DISTRICT_NAME,t2.BLOCK_NAME";
        myclass_show_report task=new myclass_show_report();
        task.execute(qry);
    }
    public void disp_all(String s) {
        String[] arr=s.split(":::");
        // A result containing no "__" separator is treated as having no rows, and the list is
        // emptied instead of showing a malformed line.
        if (s.contains("__")) {
            LstViewAdapter aa = new LstViewAdapter(this,
                    R.layout.template_report_state_level,
                    R.id.txt_template_report_state_level_dist, arr);
            lstview.setAdapter(aa);
        }
        else
            lstview.setAdapter(null);
    }

    /**
     * Adapter over the raw row strings. Because getView is overridden, the text view id passed to
     * the superclass is not used to fill the rows.
     */
    class LstViewAdapter extends ArrayAdapter<String> {
        Context context;
        int layout_id;
        String[] item_list ;
        public LstViewAdapter(Context context, int layout_id, int id, String[] item_list) {
            super(context, layout_id, id, item_list);
            this.context = context;
            this.layout_id = layout_id;
            this.item_list = item_list;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = new ViewHolder();
            View rowView = convertView;
            // Views are inflated and looked up only for a new row. A recycled convertView already
            // carries its ViewHolder as a tag, which replaces the holder created above.
            if (rowView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(layout_id, parent, false);

                viewHolder.txt_dist = rowView.findViewById(R.id.txt_template_report_state_level_dist);
                viewHolder.txt_block = rowView.findViewById(R.id.txt_template_report_state_level_block);
                viewHolder.txt_tot_entry = rowView.findViewById(R.id.txt_template_report_state_level_tot_entry);
                rowView.setTag(viewHolder);
            }
            // A row such as "DIST__BLOCK__5" fills the three cells; every row needs all three
            // parts for the reads below.
            final String[] items = item_list[position].split("__");
            viewHolder = (ViewHolder) rowView.getTag();
            viewHolder.txt_dist.setText(items[0]);
            viewHolder.txt_block.setText(items[1]);
            viewHolder.txt_tot_entry.setText(items[2]);

            return rowView;
        }
        class ViewHolder {
            public TextView txt_dist;
            public TextView txt_block;
            public TextView txt_tot_entry;
        }
    }

    class myclass_show_report extends AsyncTask<String,String,String>{
        ProgressDialog pd;
        @Override
        protected String doInBackground(String... strings) {
            String res=Connectivity.get_records_sql(strings[0]);
            return res;
        }
        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(report_state_level.this, "ProgressDialog", "Wait for a few Seconds");
        }
        @Override
        protected void onPostExecute(String s) {
            disp_all(s);
            pd.dismiss();
        }
    }
}
