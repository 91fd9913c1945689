package app.screen;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds one showcase bubble: title, text, colours, show-once key, target view (none for a
 * centred bubble), arrow position and listener.
 */
public final class ShowcaseBubbleBuilder {
    final Activity activity;
    String title;
    String text;
    int backgroundColor;
    int textColor;
    String key;
    View target;
    ShowcaseBubble.ArrowPosition arrowPosition;
    ShowcaseBubbleListener listener;

    public ShowcaseBubbleBuilder(Activity activity) {
        this.activity = activity;
    }

    public void title(String title) {
        this.title = title;
    }

    public void description(String text) {
        this.text = text;
    }

    public void backgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void textColor(int color) {
        this.textColor = color;
    }

    public void showOnce(String key) {
        this.key = key;
    }

    public void targetView(View target) {
        this.target = target;
    }

    public void arrowPosition(ShowcaseBubble.ArrowPosition arrowPosition) {
        this.arrowPosition = arrowPosition;
    }

    public void listener(ShowcaseBubbleListener listener) {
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
        content.addView(new ShowcaseBubble(this, onDismiss));
        return true;
    }
}
