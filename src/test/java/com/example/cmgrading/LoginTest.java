/*
 * Tests login_page. A valid active user opens the home screen and fills user_info. Blank, wrong or
 * inactive credentials keep the login page with a message. Sign Up opens the level page, and Back
 * asks before closing the app.
 */
package com.example.cmgrading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;

import host.Device;

public class LoginTest extends AppTest {

    @Test
    public void activeUserOpensHome() throws Exception {
        Activity home = login("9000000001", "admin123");
        assertTrue(home instanceof after_login_page);
        assertEquals("9000000001", user_info.user_id);
        assertEquals("admin", user_info.ulevel);
        assertEquals("Super Admin", user_info.user_nm);
    }

    @Test
    public void blankWrongOrInactiveUserStaysOnLoginPage() throws Exception {
        // A password of a single space is refused as blank, so input is trimmed before the empty
        // check.
        assertTrue(login("9000000001", " ") instanceof login_page);
        assertEquals("यूजर आई डी या पासवर्ड खाली है |", message());

        assertTrue(login("9000000001", "admin12") instanceof login_page);
        assertEquals("Invalid User ID or Password.", message());
        assertTrue(login("9000000002", "admin123") instanceof login_page);
        assertEquals("Invalid User ID or Password.", message());

        // A fresh sign-up is saved inactive, so the right password still fails until an admin
        // activates the user.
        signup("7000000001", "Puja Kumari", "puja1");
        assertTrue(login("7000000001", "puja1") instanceof login_page);
        assertEquals("User is not active, Please contact super admin.", message());
    }

    @Test
    public void signUpOpensLevelPageAndBackAsksBeforeClosing() throws Exception {
        login_page page = Device.open(login_page.class, new Intent());
        click(page, R.id.btn_login_page_signup);
        assertTrue(Device.follow(page) instanceof signup_page1);

        page.onBackPressed();
        assertEquals("Are you sure, Want to close the Application ?", message());
        // The negative button leaves the page open; only the positive one finishes it.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(page.isFinishing());
        page.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(page.isFinishing());
    }
}
