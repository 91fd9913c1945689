// Stand-in for the rating-prompt library's entry point (not served here): shows the prompt when
// the settings kept by h_2 make it due.
package c.f.a;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class g_2 {
    public static final g_2 p0 = new g_2();

    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Shows the prompt once the launch count and the days since the first launch are reached, and
     * the remind interval has passed since "later", until "rate" or "no thanks" was chosen.
     */
    public void d(Activity activity, b_2.a_2 listener) {
        SharedPreferences prefs = activity.getSharedPreferences(h_2.PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        boolean due = !prefs.getBoolean("done", false)
                && prefs.getInt("launch_count", 0) >= prefs.getInt("launch_times", 0)
                && now - prefs.getLong("install_date", now) >= prefs.getInt("install_days", 0) * DAY
                && now - prefs.getLong("remind_date", 0) >= prefs.getInt("remind_interval", 0) * DAY;
        if (due || prefs.getBoolean("debug", false)) {
            b_2.show(activity, prefs, listener);
        }
    }
}
