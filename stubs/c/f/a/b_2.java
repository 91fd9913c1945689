// Stand-in for the rating-prompt library's dialog and listener (not served here): an AlertDialog
// with rate / later / no thanks, whose choices are kept on the device and reach the listener.
package c.f.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

public class b_2 {
    /** Choices: a = no thanks, b = rate, c = later. */
    public interface a_2 {
        void a();

        void b();

        void c();

        /** Holds the interface's default methods. */
        final class a_3 {
            public static void a(a_2 listener) {
                Log.d("RatePrompt", "later");
            }
        }
    }

    static void show(Activity activity, SharedPreferences prefs, a_2 listener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setMessage("Si vous aimez cette application, prenez un instant pour la noter. Merci pour votre soutien !")
                .setPositiveButton("Noter", (d, which) -> {
                    prefs.edit().putBoolean("done", true).apply();
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    listener.b();
                });
        if (prefs.getBoolean("show_title", false)) {
            dialog.setTitle("Notez cette application");
        }
        if (prefs.getBoolean("show_later", false)) {
            dialog.setNeutralButton("Plus tard", (d, which) -> {
                prefs.edit().putLong("remind_date", System.currentTimeMillis()).apply();
                listener.c();
            });
        }
        if (prefs.getBoolean("show_never", false)) {
            dialog.setNegativeButton("Non merci", (d, which) -> {
                prefs.edit().putBoolean("done", true).apply();
                listener.a();
            });
        }
        dialog.show();
    }
}
