/*
 * Tests user_permission, where users are switched active or inactive. The list leaves out the
 * super admin and the viewer. Each row holds the user's id, name and an active check box, and Save
 * writes every box to user_table. list and row reach the ListView and the TableRow inside each
 * list item's TableLayout.
 */
package com.example.cmgrading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.sql.PreparedStatement;

import host.Device;

public class UserPermissionTest extends AppTest {

    static ListView list(Activity page) {
        return page.findViewById(R.id.lst_users_activate_permission_lv1);
    }

    static TableRow row(Activity page, int i) {
        // Each list item is a TableLayout whose first child is the row. Cell 0 is the user id, 1
        // the name and 3 the active box.
        return (TableRow) ((TableLayout) list(page).getChildAt(i)).getChildAt(0);
    }

    @Test
    public void adminActivatesANewUserWhoThenLogsIn() throws Exception {
        signup("7000000001", "Puja Kumari", "puja1");
        Activity home = login("9000000001", "admin123");
        click(home, R.id.btn_after_login_page_user_activate);
        Activity page = Device.follow(home);
        assertEquals("Activate/Deactivate User", ((user_permission) page).getSupportActionBar().getTitle());
        assertEquals(1, list(page).getCount());
        assertEquals("Puja Kumari", ((TextView) row(page, 0).getChildAt(1)).getText().toString());
        CheckBox active = (CheckBox) row(page, 0).getChildAt(3);
        assertFalse(active.isChecked());
        active.setChecked(true);
        click(page, R.id.btn_users_activate_permission_save);
        // The expected toast text ends with a space, which the comparison has to keep.
        assertEquals("Successfully Activated/Deactivated. ", ShadowToast.getTextOfLatestToast());

        // Once active, the new user can log in, and user_info gains the district and block names
        // and the designation given at sign-up.
        assertTrue(login("7000000001", "puja1") instanceof after_login_page);
        assertEquals("Patna", user_info.dist_nm);
        assertEquals("Phulwari", user_info.block_nm);
        assertEquals("CF", user_info.desg);
    }

    @Test
    public void listsNoneButOthersThanSuperAdminAndOneselfAndSaveDeactivates() throws Exception {
        user_info.user_id = "9000000001";
        // Viewing as the super admin before any sign-up lists nobody.
        assertEquals(0, list(Device.open(user_permission.class, new Intent())).getCount());

        signup("7000000001", "Puja Kumari", "puja1");
        signup("7000000002", "Ravi Kumar", "ravi1");
        user_info.user_id = "7000000001";
        Activity page = Device.open(user_permission.class, new Intent());
        assertEquals(1, list(page).getCount());
        assertEquals("7000000002", ((TextView) row(page, 0).getChildAt(0)).getText().toString());
        ((CheckBox) row(page, 0).getChildAt(3)).setChecked(true);
        click(page, R.id.btn_users_activate_permission_save);
        assertTrue(login("7000000002", "ravi1") instanceof after_login_page);

        user_info.user_id = "7000000001";
        page = Device.open(user_permission.class, new Intent());
        CheckBox active = (CheckBox) row(page, 0).getChildAt(3);
        assertTrue(active.isChecked());
        // Unticking the box and saving makes the user inactive again, so login is refused.
        active.setChecked(false);
        click(page, R.id.btn_users_activate_permission_save);
        assertTrue(login("7000000002", "ravi1") instanceof login_page);
        assertEquals("User is not active, Please contact super admin.", message());

        // Offline, Save reports an internet problem in a toast instead of success.
        Device.offline();
        click(page, R.id.btn_users_activate_permission_save);
        assertEquals("Not Activated/Deactivated, Internet Problem. ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveKeepsTheBoxOfAUserScrolledOffScreen() throws Exception {
        try (PreparedStatement st = service.sql.prepareStatement(
                "insert into user_table(user_id,password,ulevel,active,user_name) values(?,'pwd','block',0,?)")) {
            // Thirty inactive users, with ids ending 10 to 39, make the list long enough to
            // scroll.
            for (int i = 10; i < 40; i++) {
                st.setString(1, "70000000" + i);
                st.setString(2, "User " + i);
                st.executeUpdate();
            }
        }
        user_info.user_id = "9000000001";
        Activity page = Device.open(user_permission.class, new Intent());
        ((CheckBox) row(page, 0).getChildAt(3)).setChecked(true);
        // Scrolling to the last item moves row 0 off screen, where ListView may reuse its view.
        // Save must still send the box that was ticked before scrolling.
        list(page).setSelection(29);
        Device.idle();
        assertTrue(list(page).getFirstVisiblePosition() > 0);
        click(page, R.id.btn_users_activate_permission_save);
        assertEquals("Successfully Activated/Deactivated. ", ShadowToast.getTextOfLatestToast());
        assertEquals("1", row("select active from user_table where user_id=?", "7000000010"));
        // Exactly one user besides the super admin ends up active, so no other box was saved as
        // ticked.
        assertEquals("1", row("select count(*) from user_table where active=1 and user_id<>?", "9000000001"));
    }

    @Test
    public void serviceErrorTextGivesAnEmptyList() throws Exception {
        // With the table dropped, the service answers with an error text, and the page shows an
        // empty list.
        service.sql.createStatement().execute("drop table user_table");
        assertEquals(0, list(Device.open(user_permission.class, new Intent())).getCount());
    }
}
