// Stand-in for the view-animation library's zoom-out animation (not served here): a property
// animation of the given view that callers may give a listener, played by d_2.
package i.a;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class c_2 {
    /** Zoom out: shrinks and fades the view away. */
    public Animator a(View view) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.3f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.3f));
    }
}
