/*
 * Tests the start screen MainActivity. With a matching version and a good connection it opens
 * login_page and finishes. A different Utility.ver shows an update message and goes nowhere. A
 * weak or missing connection shows a message, and a tap on it retries.
 */
package com.example.cmgrading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import host.Device;

public class MainActivityTest extends AppTest {

    @Test
    public void sameVersionOpensLoginPage() throws Exception {
        Activity main = Device.open(MainActivity.class, new Intent());
        assertTrue(Device.follow(main) instanceof login_page);
        assertTrue(main.isFinishing());
    }

    @Test
    public void otherVersionShowsTheTablesMessage() throws Exception {
        // Utility.ver is a shared static, so the finally block restores it for later tests.
        String ver = Utility.ver;
        Utility.ver = "ver 1.1";
        try {
            Activity main = Device.open(MainActivity.class, new Intent());
            String msg = "A new version of CM Grading is out. Please install it to go on.";
            assertEquals(msg, message());
            assertEquals(msg, text(main, R.id.lbl_activity_main_msg));
            // No screen follows, and the app stays on the message.
            assertEquals(null, Device.follow(main));
        } finally {
            Utility.ver = ver;
        }
    }

    @Test
    public void weakSignalOrOfflineShowsMessageAndATapRetries() throws Exception {
        String msg = "Internet is not Found or Speed is too slow.";
        WifiInfo wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class).getConnectionInfo();
        // Going by these checks, an RSSI of -90 counts as too slow and -60 as good enough.
        shadowOf(wifi).setRssi(-90);
        Activity main = Device.open(MainActivity.class, new Intent());
        assertEquals(msg, message());
        assertEquals(msg, text(main, R.id.lbl_activity_main_msg));

        shadowOf(wifi).setRssi(-60);
        click(main, R.id.lbl_activity_main_msg);
        assertTrue(Device.follow(main) instanceof login_page);

        // Being offline gives the same message as a weak signal.
        Device.offline();
        main = Device.open(MainActivity.class, new Intent());
        assertEquals(msg, text(main, R.id.lbl_activity_main_msg));
    }
}
