// Stand-in for the view-animation library's player (not served here): plays the animation it is
// handed for the duration it is given.
package i.a;

import android.animation.Animator;
import android.content.Context;

public class d_2 {
    private Animator animator;
    private long duration;

    /** The context is the caller's; playing needs nothing from it. */
    public d_2(Context context) {
    }

    public void a(Animator animator) {
        this.animator = animator;
    }

    public void b(long duration) {
        this.duration = duration;
    }

    public void c() {
        animator.setDuration(duration);
        animator.start();
    }
}
