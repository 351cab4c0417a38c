/*
 * Tests the three-step sign-up. signup_page1 picks a level, signup_page2 a district, block,
 * designation and employee id, and signup_page3 the mobile, name and passwords. The user is then
 * saved inactive with a device id and position. Each page's checks are walked in order, each
 * missing or wrong field giving its own message, and choose picks a spinner item by its text.
 */
package com.example.cmgrading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;

import host.Device;

public class SignupTest extends AppTest {

    /**
     * Selects the first spinner item whose text equals item, then idles so the page reacts. An
     * item not offered fails the test with an AssertionError.
     */
    static void choose(Activity page, int spinner, String item) {
        Spinner s = page.findViewById(spinner);
        for (int i = 0; i < s.getCount(); i++) {
            if (s.getItemAtPosition(i).equals(item)) {
                s.setSelection(i);
                Device.idle();
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    @Test
    public void blockUserSignsUpInactiveWithDeviceAndPosition() throws Exception {
        signup_page1 level = Device.open(signup_page1.class, new Intent());
        // rdo_block is a field of signup_page1, so the test ticks it directly instead of clicking
        // it.
        level.rdo_block.setChecked(true);
        click(level, R.id.btn_signup_page1_next);
        signup_page2 posting = (signup_page2) Device.follow(level);
        choose(posting, R.id.cmb_signup_page2_dist, "Patna");
        choose(posting, R.id.cmb_signup_page2_block, "Phulwari");
        choose(posting, R.id.cmb_signup_page2_desg, "AC");
        type(posting, R.id.txt_signup_page2_emp_id, "BRLPS200123");
        click(posting, R.id.btn_signup_page2_next);
        signup_page3 details = (signup_page3) Device.follow(posting);
        type(details, R.id.txt_signup_page3_mob, "7000000002");
        type(details, R.id.txt_signup_page3_nm, "Ravi Kumar");
        type(details, R.id.txt_signup_page3_pwd1, "ravi1");
        type(details, R.id.txt_signup_page3_pwd2, "ravi1");
        click(details, R.id.btn_signup_page3_submit);

        assertEquals("Successfully Saved Data.", message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Device.follow(details) instanceof login_page);
        // The new row has active 0, the designation and codes chosen on the way, and the device
        // id, latitude and longitude the device reports.
        assertEquals("ravi1__block__0__Ravi Kumar__AC__101__10101__a1b2c3d4e5f60718__25.5941__85.1376__BRLPS200123",
                row("select password,ulevel,active,user_name,designation,district_id,block_id,device_id,lat_val,long_val,emp_id"
                        + " from user_table where user_id=?", "7000000002"));
    }

    @Test
    public void levelPageAsksForALevelAndSendsStateToDetails() throws Exception {
        signup_page1 level = Device.open(signup_page1.class, new Intent());
        // With no level chosen, Next shows a message and opens nothing.
        click(level, R.id.btn_signup_page1_next);
        assertEquals("अपना यूजर लेवल को चूनें", message());
        assertNull(Device.follow(level));

        // A state user skips the posting page and goes straight to the details page, with ulevel
        // state.
        level.rdo_state.setChecked(true);
        click(level, R.id.btn_signup_page1_next);
        Activity details = Device.follow(level);
        assertTrue(details instanceof signup_page3);
        assertEquals("state", details.getIntent().getStringExtra("ulevel"));
    }

    @Test
    public void postingPageListsBlocksOfTheDistrictAndChecksEachChoice() throws Exception {
        signup_page2 page = Device.open(signup_page2.class, new Intent().putExtra("ulevel", "block"));
        Spinner dist = page.findViewById(R.id.cmb_signup_page2_dist);
        // Three entries: a placeholder and two districts. The block list likewise holds a
        // placeholder and two blocks of the chosen district.
        assertEquals(3, dist.getCount());
        assertEquals("Nalanda", dist.getItemAtPosition(1));
        click(page, R.id.btn_signup_page2_next);
        assertEquals("अपना जिला को चूनें |", message());

        choose(page, R.id.cmb_signup_page2_dist, "Nalanda");
        Spinner block = page.findViewById(R.id.cmb_signup_page2_block);
        assertEquals(3, block.getCount());
        assertEquals("Hilsa", block.getItemAtPosition(1));
        click(page, R.id.btn_signup_page2_next);
        assertEquals("अपना प्रखण्ड को चूनें |", message());

        choose(page, R.id.cmb_signup_page2_block, "Rajgir");
        click(page, R.id.btn_signup_page2_next);
        assertEquals("अपना पद को चूनें|", message());

        choose(page, R.id.cmb_signup_page2_desg, "BPM");
        click(page, R.id.btn_signup_page2_next);
        assertEquals("अपना Emp. ID लिखें", message());
        // Both a too-short id and one with an extra leading letter are refused, and the page never
        // moves on.
        for (String wrong : new String[] {"BRLPS2001", "XBRLPS20012"}) {
            type(page, R.id.txt_signup_page2_emp_id, wrong);
            click(page, R.id.btn_signup_page2_next);
            assertEquals("आपका Emp. ID गलत है |", message());
        }
        assertNull(Device.follow(page));

        // Choosing CF disables the employee id field, and the next page then gets no emp_id extra.
        choose(page, R.id.cmb_signup_page2_desg, "CF");
        assertFalse(page.findViewById(R.id.txt_signup_page2_emp_id).isEnabled());
        click(page, R.id.btn_signup_page2_next);
        Intent next = Device.follow(page).getIntent();
        // 10201 is the code of Rajgir, chosen above, passed on as block_code.
        assertEquals("10201", next.getStringExtra("block_code"));
        assertNull(next.getStringExtra("emp_id"));
    }

    @Test
    public void detailsPageChecksEachFieldAndRefusesAKnownMobile() throws Exception {
        // Each submit stops at the first empty or wrong field, in this order: mobile, name, first
        // password, then a matching second password.
        signup_page3 page = Device.open(signup_page3.class, new Intent().putExtra("ulevel", "district").putExtra("dist_code", "102"));
        click(page, R.id.btn_signup_page3_submit);
        assertEquals("अपना मोबाईल नम्बर लिखें |", message());
        type(page, R.id.txt_signup_page3_mob, "7000000003");
        click(page, R.id.btn_signup_page3_submit);
        assertEquals("अपना नाम लिखें |", message());
        type(page, R.id.txt_signup_page3_nm, "Meena");
        type(page, R.id.txt_signup_page3_pwd1, "a1");
        click(page, R.id.btn_signup_page3_submit);
        assertEquals("अपना पासवर्ड लिखें |", message());
        type(page, R.id.txt_signup_page3_pwd2, "a2");
        click(page, R.id.btn_signup_page3_submit);
        assertEquals("आपका दोनो पासवर्ड अलग अलग है, फ़िर से लिखें |", message());

        signup("7000000003", "Meena", "a1");
        assertEquals("Successfully Saved Data.", message());
        // Signing up the same mobile a second time is refused by the save.
        signup("7000000003", "Meena", "a1");
        assertEquals("Data Not Saved Either already saved or Internet Problem.", message());
    }
}
