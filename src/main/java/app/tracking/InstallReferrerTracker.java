package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the given URL once the helper has connected, forwards navigation events to the listener
 * and disconnects the helper when an activity is destroyed.
 */
public final class InstallReferrerTracker implements Application.ActivityLifecycleCallbacks, BrowserHelper.ConnectionCallback {
    private String url;
    private final BrowserHelper client;

    private Context context;
    private EventListener callback;

    public InstallReferrerTracker(String url, Context context, EventListener callback) {
        this.url = url;
        this.client = new BrowserHelper();

        // Receive connection and navigation events from the helper
        this.client.connectionCallback = this;

        // Keeps the application context so the tracker does not hold on to the passed context.
        this.context = context.getApplicationContext();
        this.callback = callback;
        ActivityCallbacks.register(context, this);
    }

    /**
     * Open the URL, with a session of the connected client if there is one
     */
    @Override
    public final void fetchReferrer() {
        Uri serverUrl = Uri.parse(url);
        androidx.browser.customtabs.CustomTabsClient tabsClient = client.tabsClient;
        // Without a connected client the session is null, and the URL still opens without one.
        androidx.browser.customtabs.CustomTabsIntent.Builder builder = new androidx.browser.customtabs.CustomTabsIntent.Builder(tabsClient == null ? null : tabsClient.newSession(new BrowserHelper.SessionCallback(client)));
        builder.enableUrlBarHiding();
        BrowserHelper.launch(context, builder.build(), serverUrl, callback);
    }

    @Override
    public final void handleSignal(int event) {
        switch (event) {
            // Only shown and hidden events reach the listener; every other event is ignored.
            case androidx.browser.customtabs.CustomTabsCallback.TAB_SHOWN:
                this.callback.onTabShown();
                break;
            case androidx.browser.customtabs.CustomTabsCallback.TAB_HIDDEN:
                this.callback.onTabHidden();
                break;
        }
    }

    /**
     * Connect the helper using the application {@link Context}
     */
    public final void refreshReferrer() {
        client.connect(context);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Unbinds only when a connection exists; clearing both fields makes later fetchReferrer
        // calls open without a session.
        androidx.browser.customtabs.CustomTabsServiceConnection connection = client.serviceConnection;
        if (connection != null) {
            context.unbindService(connection);
            client.tabsClient = null;
            client.serviceConnection = null;
        }
        // The first destroyed activity of any kind ends tracking, because the callbacks are
        // removed here whatever the activity.
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
    }

    /* Unused methods */
    @Override public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public final void onActivityStarted(Activity activity) {}
    @Override public final void onActivityResumed(Activity activity) {}
    @Override public final void onActivityPaused(Activity activity) {}
    @Override public final void onActivityStopped(Activity activity) {}
    @Override public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
