/*
 * Tests the grading form data_entry_page2 for one CM. It fills every point, saves the record to
 * the service's sql database and reopens a saved record without Save. It also checks the
 * percentage and marks labels, the help dialogs, and that an incomplete form is refused. The id
 * and fill helpers build view ids from short names, so loops can drive every point's fields.
 */
package com.example.cmgrading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import host.Device;

public class DataEntryPage2Test extends AppTest {

    /**
     * Inserts the page name after the first underscore, so "txt_3b" becomes
     * txt_data_entry_page2_3b. A name with no such R.id field fails the test with an
     * AssertionError.
     */
    static int id(String name) {
        try {
            return R.id.class.getField(name.replaceFirst("_", "_data_entry_page2_")).getInt(null);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    /** Opens a CM's form and fills every point: b out of 100 for points 1-5, 7 and 8, and Yes for the first books of 6. */
    static data_entry_page2 fill(String cm_id, int b, int yes) {
        data_entry_page2 page = Device.open(data_entry_page2.class, new Intent().putExtra("cm_id", cm_id));
        for (String point : new String[] {"1", "2", "3", "4", "5", "7", "8"}) {
            // Every point except 6 gets a total of 100 in its a field, so b is directly the
            // percentage.
            type(page, id("txt_" + point + "a"), "100");
            type(page, id("txt_" + point + "b"), "" + b);
        }
        for (int i = 0; i < 5; i++) {
            // Point 6 has five radio pairs, 6a to 6e, where suffix 1 is Yes and 2 is No. With yes
            // = 4, Yes is clicked on 6a to 6d and No on 6e.
            page.findViewById(id("rdo_6" + "abcde".charAt(i) + (i < yes ? "1" : "2"))).performClick();
        }
        return page;
    }

    @Test
    public void completeFormIsSavedThenShownAgainWithoutSave() throws Exception {
        DataEntryPageTest.loggedInCf();
        data_entry_page2 page = fill("CM1001", 80, 4);
        type(page, R.id.txt_data_entry_page2_1e, "Meets on Mondays");
        click(page, R.id.btn_data_entry_page2_save);
        assertEquals("Successfully Saved Data.", message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Device.follow(page) instanceof data_entry_page);
        // District, block and entry_by come from user_info. For point 1, 80 out of 100 gives
        // percentage 80 and marks 10. For point 6, four Yes out of five give 80 and 10.
        assertEquals("101__10101__100__80__80__10__Meets on Mondays__Yes__No__80__10__80__10__7000000001",
                row("select dist_code,block_code,weekly_meeting_1a,weekly_meeting_1b,weekly_meeting_1c,weekly_meeting_1d,"
                        + "weekly_meeting_1e,bor_6_1,bor_6_5,bor_6c,bor_6d,npa_8c,npa_8d,entry_by from cm_grading_data where cm_id=?",
                        "CM1001"));

        // Reopening the same cm_id shows the saved values, including the radio answers, with Save
        // hidden.
        page = Device.open(data_entry_page2.class, new Intent().putExtra("cm_id", "CM1001"));
        assertEquals(View.GONE, page.findViewById(R.id.btn_data_entry_page2_save).getVisibility());
        assertEquals("Meets on Mondays 80 80 10", String.join(" ", text(page, R.id.txt_data_entry_page2_1e),
                text(page, R.id.txt_data_entry_page2_8b), text(page, R.id.lbl_data_entry_page2_6c), text(page, R.id.lbl_data_entry_page2_6d)));
        assertTrue(((RadioButton) page.findViewById(R.id.rdo_data_entry_page2_6d1)).isChecked());
        assertTrue(((RadioButton) page.findViewById(R.id.rdo_data_entry_page2_6e2)).isChecked());
    }

    @Test
    public void marksFollowThePercentage() {
        data_entry_page2 page = Device.open(data_entry_page2.class, new Intent().putExtra("cm_id", "CM1002"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_data_entry_page2_save).getVisibility());
        // b out of a = 100, then the percentage and the marks
        String[][] cases = {{"76", "76", "10"}, {"51", "51", "8"}, {"50", "50", "5"}, {"0", "0", "5"}, {"", "", ""}};
        type(page, R.id.txt_data_entry_page2_3a, "100");
        for (String[] c : cases) {
            type(page, R.id.txt_data_entry_page2_3b, c[0]);
            assertEquals(c[0], c[1] + " " + c[2], text(page, R.id.lbl_data_entry_page2_3c) + " " + text(page, R.id.lbl_data_entry_page2_3d));
        }
        // Point 6 counts Yes answers out of all five questions. Yes on 6a and 6c gives 2 of 5,
        // that is 40, with marks 5; with both switched to No it gives 0, still marks 5.
        click(page, R.id.rdo_data_entry_page2_6a1);
        click(page, R.id.rdo_data_entry_page2_6b2);
        click(page, R.id.rdo_data_entry_page2_6c1);
        assertEquals("40 5", text(page, R.id.lbl_data_entry_page2_6c) + " " + text(page, R.id.lbl_data_entry_page2_6d));
        click(page, R.id.rdo_data_entry_page2_6a2);
        click(page, R.id.rdo_data_entry_page2_6c2);
        assertEquals("0 5", text(page, R.id.lbl_data_entry_page2_6c) + " " + text(page, R.id.lbl_data_entry_page2_6d));
    }

    @Test
    public void recordOfZerosIsSaved() throws Exception {
        // The saved row takes its codes and entry_by from user_info, as the first test shows, so
        // the CF is set before saving.
        DataEntryPageTest.loggedInCf();
        click(fill("CM1002", 0, 0), R.id.btn_data_entry_page2_save);
        assertEquals("Successfully Saved Data.", message());
        // A zero percentage still gives marks 5, for point 1 and for point 6 with five No answers.
        assertEquals("0__5__0__5", row("select weekly_meeting_1c,weekly_meeting_1d,bor_6c,bor_6d from cm_grading_data where cm_id=?", "CM1002"));
    }

    @Test
    public void eachPointsLabelOpensItsHelpUntilOk() {
        data_entry_page2 page = Device.open(data_entry_page2.class, new Intent().putExtra("cm_id", "CM1002"));
        int[] help = {R.string.point1, R.string.point2, R.string.point3, R.string.point4,
                R.string.point5, R.string.point6, R.string.point7, R.string.point8};
        // Each of the eight point labels opens a custom dialog with its own help string, and OK
        // must close it before the next label is tried.
        for (int n = 1; n <= 8; n++) {
            click(page, id("lbl_" + n));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(page.getString(help[n - 1]), ((android.widget.TextView) dialog.findViewById(R.id.lbl_custom_dialog_msg)).getText().toString());
            dialog.findViewById(R.id.btn_custom_dialog_ok).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void saveWithAPointIncompleteSavesNothing() throws Exception {
        data_entry_page2 page = fill("CM1002", 80, 4);
        // Clearing one b field of an otherwise full form is enough to block the save, and no row
        // is written.
        type(page, R.id.txt_data_entry_page2_8b, "");
        click(page, R.id.btn_data_entry_page2_save);
        assertEquals("Incomplete  Fill Records.", message());
        assertEquals("0", row("select count(*) from cm_grading_data where cm_id=?", "CM1002"));
    }
}
