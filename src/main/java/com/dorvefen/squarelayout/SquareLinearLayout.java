package com.dorvefen.squarelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class SquareLinearLayout extends LinearLayout {

    public SquareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    // Before drawing, shrinks the layout to the smaller of its two sides
    private void forceSquare() {
        final ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Each measure adds one listener, so it runs once; the next measure adds the next.
                getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning false cancels this frame's draw so the resized layout is drawn
                // instead; once width equals height, the next pre-draw returns true.
                if (getWidth() != getHeight()) {
                    // Both sides take the smaller one, e.g. 300×500 becomes 300×300.
                    int min = Math.min(getWidth(), getHeight());

                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.width = min;
                    layoutParams.height = min;
                    requestLayout();

                    return false;
                }
                return true;
            }
        });

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (isInEditMode()) {
            // Only in the layout editor, it measures again with one spec for both sides, chosen by
            // comparing the raw packed spec ints.
            if (Math.abs(heightMeasureSpec) < Math.abs(widthMeasureSpec)) {
                super.onMeasure(heightMeasureSpec, heightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        }
        forceSquare();
    }
}
