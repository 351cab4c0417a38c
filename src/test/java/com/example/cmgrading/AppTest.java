package com.example.cmgrading;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import host.Device;
import soapservice.WebService;

/** Each test: a fresh app process on an online device, with a new web service stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    WebService service;

    @Before
    public void startDevice() throws Exception {
        service = Device.start();
    }

    @After
    public void stopService() throws Exception {
        service.stop();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Device.idle();
    }

    /** The message of the dialog shown last. */
    static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Device.idle();
    }

    /** Logs in on the login page; returns the screen that shows then. */
    static Activity login(String uid, String pwd) throws Exception {
        login_page page = Device.open(login_page.class, new Intent());
        type(page, R.id.txt_login_page_uid, uid);
        type(page, R.id.txt_login_page_pwd, pwd);
        click(page, R.id.btn_login_page_login);
        Activity next = Device.follow(page);
        return next == null ? page : next;
    }

    /** Signs up a block-level CF of Patna / Phulwari on signup_page3, as signup_page2 hands it on. */
    static signup_page3 signup(String mob, String name, String pwd) {
        Intent intent = new Intent().putExtra("ulevel", "block").putExtra("dist_code", "101")
                .putExtra("block_code", "10101").putExtra("desg", "CF");
        signup_page3 page = Device.open(signup_page3.class, intent);
        type(page, R.id.txt_signup_page3_mob, mob);
        type(page, R.id.txt_signup_page3_nm, name);
        type(page, R.id.txt_signup_page3_pwd1, pwd);
        type(page, R.id.txt_signup_page3_pwd2, pwd);
        click(page, R.id.btn_signup_page3_submit);
        return page;
    }

    /** One row of the stand-in's "sql" database, its columns joined by "__". */
    String row(String qry, String param) throws Exception {
        try (PreparedStatement st = service.sql.prepareStatement(qry)) {
            st.setString(1, param);
            ResultSet rs = st.executeQuery();
            if (!rs.next()) {
                return "";
            }
            StringBuilder out = new StringBuilder(String.valueOf(rs.getString(1)));
            for (int c = 2; c <= rs.getMetaData().getColumnCount(); c++) {
                out.append("__").append(rs.getString(c));
            }
            return out.toString();
        }
    }
}
