// Stand-in for the rating-prompt library's settings (not served here): the app's settings and
// launch count, kept on the device in the "rate_prompt" preferences.
package c.f.a;

import android.content.Context;
import android.content.SharedPreferences;

public class h_2 {
    static final String PREFS = "rate_prompt";

    private final Context context;
    private int installDays;
    private int launchTimes;
    private int remindInterval;
    private boolean showLater;
    private boolean showTitle;
    private boolean showNever;
    private boolean debug;

    public h_2(Context context) {
        this.context = context;
    }

    /** Days after the first launch before the prompt may show. */
    public void h(int days) {
        installDays = days;
    }

    /** Launches before the prompt may show. */
    public void i(int times) {
        launchTimes = times;
    }

    /** Days after "later" before the prompt shows again. */
    public void j(int days) {
        remindInterval = days;
    }

    /** Shows the "later" button. */
    public void l(boolean show) {
        showLater = show;
    }

    /** Shows the title. */
    public void n(boolean show) {
        showTitle = show;
    }

    /** Shows the "no thanks" button. */
    public void m(boolean show) {
        showNever = show;
    }

    /** Debug: the prompt shows on every call. */
    public void g(boolean on) {
        debug = on;
    }

    /** Saves the settings, counts this launch and records the first launch's date. */
    public void f() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit()
                .putInt("install_days", installDays)
                .putInt("launch_times", launchTimes)
                .putInt("remind_interval", remindInterval)
                .putBoolean("show_later", showLater)
                .putBoolean("show_title", showTitle)
                .putBoolean("show_never", showNever)
                .putBoolean("debug", debug)
                .putInt("launch_count", prefs.getInt("launch_count", 0) + 1)
                .putLong("install_date", prefs.getLong("install_date", System.currentTimeMillis()))
                .apply();
    }
}
