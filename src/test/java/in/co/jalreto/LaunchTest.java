package in.co.jalreto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.view.GravityCompat;
import android.view.View;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void splashThenNoConnectionWithoutServer() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + closed.getLocalPort());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.imageView.getVisibility());
        assertEquals(View.GONE, activity.toolbar.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        assertEquals("Ride Rentals", activity.toolbar.getTitle().toString());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, activity.drawer.getDrawerLockMode(GravityCompat.START));
        closed.close();
        long end = System.currentTimeMillis() + 20000;
        while (activity.fragmentManager.fgNoInternet == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("No Connection", activity.getSupportActionBar().getTitle());
    }
}
