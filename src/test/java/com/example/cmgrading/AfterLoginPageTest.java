/*
 * Checks the home screen shown after login. An admin's buttons open the activation and state
 * report screens, and Back asks before logging out. For each level and designation in a table, the
 * test compares which of the three buttons after_login_page shows.
 */
package com.example.cmgrading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Test;

import host.Device;

public class AfterLoginPageTest extends AppTest {

    @Test
    public void adminOpensActivateAndReportThenBackLogsOut() throws Exception {
        Activity home = login("9000000001", "admin123");
        assertEquals("Super Admin ->  -> ", text(home, R.id.lbl_after_login_page_user_info));
        click(home, R.id.btn_after_login_page_user_activate);
        assertTrue(Device.follow(home) instanceof user_permission);
        click(home, R.id.btn_after_login_page_display_report);
        assertTrue(Device.follow(home) instanceof report_state_level);

        // Back raises a logout confirmation; the positive button finishes the home screen and
        // opens the login page.
        home.onBackPressed();
        assertEquals("Are you sure, Want to Logout ?", message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
        assertTrue(Device.follow(home) instanceof login_page);
    }

    @Test
    public void buttonsFollowLevelAndDesignation() throws Exception {
        // level, designation, then whether data entry and activate show; the report always shows
        String[][] users = {
                {"block", "CF", "1", "0"}, {"block", "AC", "1", "0"}, {"block", "CC", "1", "0"},
                {"block", "BPM", "0", "0"}, {"district", "", "0", "0"},
                {"state", "", "0", "1"}, {"admin", "", "0", "1"}};
        // The shared user_info statics are set before each screen is opened, so every row gets its
        // own freshly built screen.
        for (String[] user : users) {
            user_info.ulevel = user[0];
            user_info.desg = user[1];
            Activity home = Device.open(after_login_page.class, new Intent());
            String shown = (home.findViewById(R.id.btn_after_login_page_data_entry).getVisibility() == View.VISIBLE ? "1" : "0")
                    + (home.findViewById(R.id.btn_after_login_page_user_activate).getVisibility() == View.VISIBLE ? "1" : "0")
                    + (home.findViewById(R.id.btn_after_login_page_display_report).getVisibility() == View.VISIBLE ? "1" : "0");
            // The three visibility flags are compared as one string. For a block CF, data entry is
            // 1, activate is 0 and the always-shown report is 1, giving "101". The message names
            // the failing level and designation.
            assertEquals(user[0] + " " + user[1], user[2] + user[3] + "1", shown);
            // Only the CF row also checks that the data entry button opens data_entry_page.
            if (user[1].equals("CF")) {
                click(home, R.id.btn_after_login_page_data_entry);
                assertTrue(Device.follow(home) instanceof data_entry_page);
            }
        }
    }
}
