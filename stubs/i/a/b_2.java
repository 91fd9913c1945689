// Stand-in for the view-animation library's fade-in animation (not served here): a property
// animation of the given view, played by d_2.
package i.a;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class b_2 {
    /** Fade in. */
    public Animator a(View view) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
    }
}
