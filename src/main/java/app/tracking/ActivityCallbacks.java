/*
 * A static helper with no instances that registers lifecycle callbacks on the application object,
 * so they hear every activity of the app.
 */
package app.tracking;

import android.app.Application;
import android.content.Context;

final class ActivityCallbacks {
    private ActivityCallbacks() {
    }

    /**
     * Register the callbacks on the context's {@link Application}
     */
    static void register(final Context context, final Application.ActivityLifecycleCallbacks callbacks) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(callbacks);
    }
}
