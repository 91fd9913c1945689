package app.tracking;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;

/**
 * Connects to the custom tabs service of a browser and opens URLs in a custom tab
 */
public final class BrowserHelper {
    ConnectionCallback connectionCallback;
    /** The connected client and its connection; null until connected and after unbinding. */
    CustomTabsClient tabsClient;
    CustomTabsServiceConnection serviceConnection;

    /**
     * Bind the custom tabs service of a browser that offers one, and call fetchReferrer once
     * connected; where no browser offers one, call fetchReferrer at once
     */
    void connect(final Context context) {
        final String packageName = CustomTabsClient.getPackageName(context, null);
        final CustomTabsServiceConnection connection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(final ComponentName name, final CustomTabsClient client) {
                tabsClient = client;
                serviceConnection = this;
                connectionCallback.fetchReferrer();
            }

            @Override
            public void onServiceDisconnected(final ComponentName name) {
                tabsClient = null;
            }
        };
        if (packageName == null || !CustomTabsClient.bindCustomTabsService(context, packageName, connection)) {
            connectionCallback.fetchReferrer();
        }
    }

    /**
     * Open the URL in a custom tab from the application context, hence in a new task; the
     * listener hears the tab through the session's navigation events
     */
    static void launch(final Context context, final CustomTabsIntent tabsIntent, final Uri url, final EventListener listener) {
        tabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        tabsIntent.launchUrl(context, url);
    }

    /**
     * Forwards the session's navigation events to the connection callback
     */
    static final class SessionCallback extends CustomTabsCallback {
        private final BrowserHelper helper;

        SessionCallback(final BrowserHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onNavigationEvent(final int navigationEvent, final Bundle extras) {
            helper.connectionCallback.handleSignal(navigationEvent);
        }
    }

    /**
     * Implemented by the tracker: what to do once connected and on each navigation event
     */
    public interface ConnectionCallback {
        void fetchReferrer();
        void handleSignal(int event);
    }
}
