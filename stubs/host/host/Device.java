/*
 * Stand-in for the Android device and system that host the app, run here by Robolectric:
 * starts the web service stand-in and points Connectivity.URL at it, puts the device online
 * on Wi-Fi with a good signal and a known position, and opens the screens the app starts.
 * This host has no geocoder behind android.location.Geocoder, so addresses come back empty.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.cmgrading.Connectivity;
import com.example.cmgrading.user_info;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;

import soapservice.WebService;

public class Device {

    /** A fresh app process on an online device, talking to a new web service stand-in. */
    public static WebService start() throws Exception {
        WebService service = new WebService();
        Connectivity.URL = service.url();
        for (Field f : user_info.class.getFields()) {
            f.set(null, "");
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setRssi(-50);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        shadowOf(app.getSystemService(WifiManager.class)).setScanResults(new ArrayList<>());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.5941);
        here.setLongitude(85.1376);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // background work runs as soon as it is handed over; its result waits for the main thread
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return service;
    }

    /** Takes the device off line: no network, and the web service out of its reach. */
    public static void offline() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Connectivity.URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
    }

    /** Opens a screen as Android does when the app starts it. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen that this one started last, or returns null where it started none. */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null
                : open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Lets the main thread run what was posted to it: the results of the app's background tasks. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a user sees on a screen, in order: labels, fields (or their hints) and buttons. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof ViewGroup) {
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
            return out.toString();
        }
        if (view instanceof EditText) {
            return "[" + ((EditText) view).getText() + "]\n";
        }
        return view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
    }
}
