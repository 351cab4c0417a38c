/*
 * The program's start on this machine (README: mvn -q test -Dtest=Start): the host stand-in,
 * Robolectric, launches MainActivity, the app's launcher, on an online device talking to the
 * web service stand-in, follows the screen it opens and prints that screen's texts.
 */
package host;

import android.app.Activity;
import android.content.Intent;

import com.example.cmgrading.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import soapservice.WebService;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        WebService service = Device.start();
        try {
            Activity screen = Device.open(MainActivity.class, new Intent());
            Activity next = Device.follow(screen);
            screen = next == null ? screen : next;
            System.out.println("Web service stand-in: " + service.url());
            System.out.println("Screen: " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
            System.out.print(Device.texts(screen.findViewById(android.R.id.content)));
        } finally {
            service.stop();
        }
    }
}
