package app.screen;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds one showcase bubble: title (G), text (e), colours (c, F), show-once key (D), target
 * view (E, none for a centred bubble), arrow position (b) and listener (A).
 */
public final class f_2 {
    final Activity activity;
    String title;
    String text;
    int backgroundColor;
    int textColor;
    String key;
    View target;
    d_2.a_2 arrowPosition;
    g_2 listener;

    public f_2(Activity activity) {
        this.activity = activity;
    }

    public void G(String title) {
        this.title = title;
    }

    public void e(String text) {
        this.text = text;
    }

    public void c(int color) {
        this.backgroundColor = color;
    }

    public void F(int color) {
        this.textColor = color;
    }

    public void D(String key) {
        this.key = key;
    }

    public void E(View target) {
        this.target = target;
    }

    public void b(d_2.a_2 arrowPosition) {
        this.arrowPosition = arrowPosition;
    }

    public void A(g_2 listener) {
        this.listener = listener;
    }

    /**
     * Adds the bubble over the activity's content unless its key was shown before; the key is
     * remembered on the device. Returns false when skipped.
     */
    boolean show(Runnable onDismiss) {
        SharedPreferences shown = activity.getSharedPreferences("showcase", Context.MODE_PRIVATE);
        if (key != null) {
            if (shown.getBoolean(key, false)) return false;
            shown.edit().putBoolean(key, true).apply();
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(new d_2(this, onDismiss));
        return true;
    }
}
