/*
 * Tests the CM chooser data_entry_page, reached from the home screen. It lists the CMs of the CF's
 * block, shows the chosen CM's profile and passes her cm_id on to the grading form. Choosing the
 * placeholder again clears the profile and hides Next. loggedInCf sets the user_info statics that
 * other tests reuse to act as a logged-in block CF.
 */
package com.example.cmgrading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;

import host.Device;

public class DataEntryPageTest extends AppTest {

    /** A CF of Patna / Phulwari, as login_page leaves her. */
    static void loggedInCf() {
        // Setting the statics directly skips the login screen. Codes 101 and 10101 match the CMs
        // and the posting that the other tests use.
        user_info.user_id = "7000000001";
        user_info.user_nm = "Puja Kumari";
        user_info.ulevel = "block";
        user_info.desg = "CF";
        user_info.dist_code = "101";
        user_info.block_code = "10101";
        user_info.dist_nm = "Patna";
        user_info.block_nm = "Phulwari";
    }

    @Test
    public void cfChoosesACmOfHerBlockAndGoesOnToGradeHer() throws Exception {
        loggedInCf();
        Activity home = Device.open(after_login_page.class, new Intent());
        click(home, R.id.btn_after_login_page_data_entry);
        Activity page = Device.follow(home);
        assertEquals("Puja Kumari -> Patna -> Phulwari", text(page, R.id.lbl_data_entry_page_user_info));
        Spinner cms = page.findViewById(R.id.cmb_data_entry_page_cm_nm);
        // Three items: a placeholder at position 0 and two CMs; Next stays hidden until a CM is
        // chosen.
        assertEquals(3, cms.getCount());
        assertEquals("Rekha Kumari ( Mohan Prasad )", cms.getItemAtPosition(1));
        assertEquals("Sunita Devi ( Ramesh Paswan )", cms.getItemAtPosition(2));
        assertEquals(View.GONE, page.findViewById(R.id.btn_data_entry_page_next).getVisibility());

        // Device.idle lets the selection reach the page before the profile labels are read.
        cms.setSelection(2);
        Device.idle();
        assertEquals("CM1001 2 Ramesh Paswan F Patna Phulwari Gonpura", String.join(" ",
                text(page, R.id.lbl_data_entry_page_profile_id), text(page, R.id.lbl_data_entry_page_tot_shg),
                text(page, R.id.lbl_data_entry_page_hus_nm), text(page, R.id.lbl_data_entry_page_gen),
                text(page, R.id.lbl_data_entry_page_dist), text(page, R.id.lbl_data_entry_page_block),
                text(page, R.id.lbl_data_entry_page_vill)));
        // H2's Oracle mode writes the time after the date, as a DATE there is a timestamp
        assertTrue(text(page, R.id.lbl_data_entry_page_dob).startsWith("12-MAR-85"));
        assertTrue(text(page, R.id.lbl_data_entry_page_doj).startsWith("01-JUL-16"));
        click(page, R.id.btn_data_entry_page_next);
        Activity grading = Device.follow(page);
        assertTrue(grading instanceof data_entry_page2);
        // The chosen CM's id reaches the grading form as the cm_id extra.
        assertEquals("CM1001", grading.getIntent().getStringExtra("cm_id"));

        cms.setSelection(0);
        Device.idle();
        assertEquals("", text(page, R.id.lbl_data_entry_page_profile_id) + text(page, R.id.lbl_data_entry_page_vill));
        assertEquals(View.GONE, page.findViewById(R.id.btn_data_entry_page_next).getVisibility());
    }
}
