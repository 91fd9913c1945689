/*
 * Checks InstallReferrerTracker against Robolectric's application. refreshReferrer must start an
 * activity for the URL, and navigation events must reach the EventListener. A destroyed activity
 * must unbind the service only once. The listener records "shown" and "hidden" into events.
 */
package app.tracking;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.net.Uri;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTrackerTest {
    private static final String URL = "https://example.com/referrer?id=7";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private final InstallReferrerTracker tracker = new InstallReferrerTracker(URL, app, new EventListener() {
        @Override public void onTabShown() { events.add("shown"); }
        @Override public void onTabHidden() { events.add("hidden"); }
    });

    @Test
    public void refreshReferrerOpensTheUrl() {
        tracker.refreshReferrer();
        // The tab is launched from the application context, so Robolectric records it as the next
        // started activity, with the URL as its data.
        assertEquals(Uri.parse(URL), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void tabShownAndHiddenReachTheListener() {
        BrowserHelper helper = new BrowserHelper();
        // The tracker is the ConnectionCallback, so SessionCallback forwards every event to its
        // handleSignal.
        helper.connectionCallback = tracker;
        BrowserHelper.SessionCallback session = new BrowserHelper.SessionCallback(helper);
        // Of events 1 to 6, the listener hears exactly two, shown before hidden.
        for (int event = 1; event <= 6; event++) session.onNavigationEvent(event, null);
        assertEquals(List.of("shown", "hidden"), events);
    }

    @Test
    public void destroyedActivityUnbindsAndUnregisters() throws Exception {
        // The private field client holds the tracker's BrowserHelper; reflection reaches it to
        // plant a connection.
        Field client = InstallReferrerTracker.class.getDeclaredField("client");
        client.setAccessible(true);
        BrowserHelper helper = (BrowserHelper) client.get(tracker);
        CustomTabsServiceConnection connection = new CustomTabsServiceConnection() {
            @Override public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient tabs) {}
            @Override public void onServiceDisconnected(ComponentName name) {}
        };
        helper.serviceConnection = connection;
        // Destroying an activity triggers the tracker's lifecycle callbacks, which unbind the
        // planted connection and clear it.
        Robolectric.buildActivity(Activity.class).setup().destroy();
        assertEquals(List.of(connection), shadowOf(app).getUnboundServiceConnections());
        assertNull(helper.serviceConnection);
        helper.serviceConnection = connection;
        // A second destroy unbinds nothing more, so after the first the callbacks no longer
        // respond.
        Robolectric.buildActivity(Activity.class).setup().destroy();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
