// Stand-in for the view-animation library's attention animations (not served here): property
// animations of the given view, played by d_2.
package i.a;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class a_2 {
    /** Rubber band: stretches and squeezes the view. */
    public Animator a(View view) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.25f, 0.75f, 1.15f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.75f, 1.25f, 0.85f, 1f));
    }

    /** Flash: blinks the view twice. */
    public Animator b(View view) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f, 1f, 0f, 1f);
    }

    /** Pulse: grows the view a little and back. */
    public Animator c(View view) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f));
    }

    /** Shake: moves the view left and right. */
    public Animator d(View view) {
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f);
    }

    /** Bounce in: fades the view in while it grows past its size and settles. */
    public Animator e(View view) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f, 1f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.3f, 1.05f, 0.9f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.3f, 1.05f, 0.9f, 1f));
    }
}
