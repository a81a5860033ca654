/*
 * Starts the app here, with what it needs from stubs/: the rental server stand-in, then
 * MainActivity under Robolectric, the app's host. It idles through the splash and the first reply,
 * prints the screen it reaches (the toolbar title, each city and the centres shown) and stops.
 * Run (see README): mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.Spinner;

import java.time.Duration;

import in.co.jalreto.MainActivity;
import in.co.jalreto.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import rentalserver.RentalServer;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        RentalServer server = RentalServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.port());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "" + server.port());
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            Spinner cities = null;
            for (long end = System.currentTimeMillis() + 20000; cities == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                cities = activity.findViewById(R.id.spinnerCity);
            }
            System.out.println("Screen: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
            for (int i = 0; cities != null && i < cities.getCount(); i++) {
                cities.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("City: " + cities.getItemAtPosition(i));
                System.out.println("  Pick Up Centre: " + items(activity.findViewById(R.id.spinnerPickup)));
                System.out.println("  Drop Off Centre: " + items(activity.findViewById(R.id.spinnerDopOff)));
            }
        } finally {
            server.stop();
        }
    }

    static String items(Spinner spinner) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.append(i > 0 ? ", " : "").append(spinner.getItemAtPosition(i));
        }
        return items.toString();
    }
}
