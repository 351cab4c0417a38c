/*
 * Tests report_state_level. With no graded CMs the list is empty. After three saved gradings it
 * shows one row per district and block with the count of graded CMs. report opens a fresh screen
 * on each call, and line joins a row's three cells.
 */
package com.example.cmgrading;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import host.Device;

public class ReportStateLevelTest extends AppTest {

    static ListView report() {
        Activity page = Device.open(report_state_level.class, new Intent());
        return page.findViewById(R.id.lst_report_state_level_lv1);
    }

    static String line(View row) {
        return ((android.widget.TextView) row.findViewById(R.id.txt_template_report_state_level_dist)).getText() + " "
                + ((android.widget.TextView) row.findViewById(R.id.txt_template_report_state_level_block)).getText() + " "
                + ((android.widget.TextView) row.findViewById(R.id.txt_template_report_state_level_tot_entry)).getText();
    }

    @Test
    public void countsGradedCmsByDistrictAndBlock() {
        assertEquals(0, report().getCount());

        DataEntryPageTest.loggedInCf();
        click(DataEntryPage2Test.fill("CM1001", 80, 4), R.id.btn_data_entry_page2_save);
        click(DataEntryPage2Test.fill("CM1002", 60, 2), R.id.btn_data_entry_page2_save);
        // Changing the codes files the third grading under another district and block.
        user_info.dist_code = "102";
        user_info.block_code = "10201";
        click(DataEntryPage2Test.fill("CM2001", 90, 5), R.id.btn_data_entry_page2_save);

        ListView list = report();
        assertEquals(2, list.getCount());
        // Nalanda's row comes before Patna's even though its district code, 102, is the higher
        // one.
        assertEquals("Nalanda Rajgir 1", line(list.getChildAt(0)));
        assertEquals("Patna Phulwari 2", line(list.getChildAt(1)));
    }
}
