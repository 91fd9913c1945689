/*
 * Shows one tutorial step as an overlay that ShowcaseBubbleBuilder.show adds to the activity's
 * content. The constructor builds a zero-size target area and the bubble, then registers place. On
 * every layout pass, place moves the target area over the target view and sets the bubble's
 * position and arrow path. dispatchDraw reads that geometry to paint the dim and the arrow. Every
 * tap handler calls dismiss, which runs the callback ShowcaseSequence uses to show its next
 * bubble.
 */
package app.screen;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A shown bubble: a full-size overlay that dims everything but its target and holds the bubble
 * (close "X", title, text) below or above the target, or centred without one. Children: 0 = the
 * target area, 1 = the bubble (0 = "X", 1 = title, 2 = text). Any tap dismisses it.
 */
public final class ShowcaseBubble extends FrameLayout {

    /**
     * With BOTTOM the bubble always sits above its target; with null, the target's vertical half
     * decides.
     */
    public enum ArrowPosition { BOTTOM }

    private static final int DIM = 0xB3000000;

    private final ShowcaseBubbleBuilder builder;
    private final Runnable onDismiss;
    private final View targetArea;
    private final LinearLayout bubble;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();
    /**
     * Serves as the half-width of the arrow's base, its height, and the gap between target and
     * bubble.
     */
    private final int arrowSize = ScreenMetrics.INSTANCE.dpToPx(12);
    // Placed after every layout pass, once the target has its place on screen.
    private final ViewTreeObserver.OnGlobalLayoutListener placer = this::place;

    ShowcaseBubble(ShowcaseBubbleBuilder builder, Runnable onDismiss) {
        super(builder.activity);
        this.builder = builder;
        this.onDismiss = onDismiss;
        int margin = ScreenMetrics.INSTANCE.dpToPx(16);
        // Children handle their own taps, so code 2 fires only for taps outside the target area
        // and the bubble.
        setOnClickListener(v -> dismiss(2));

        targetArea = new View(getContext());
        targetArea.setOnClickListener(v -> dismiss(0));
        // Starts at zero size, and a layout pass can shrink it back; place lays it out by hand
        // after each pass.
        addView(targetArea, new LayoutParams(0, 0));

        bubble = new LinearLayout(getContext());
        bubble.setOrientation(LinearLayout.VERTICAL);
        bubble.setPadding(margin, margin / 2, margin, margin);
        bubble.setBackgroundColor(builder.backgroundColor);
        bubble.setOnClickListener(v -> dismiss(3));
        TextView close = text("X", 18);
        close.setOnClickListener(v -> dismiss(1));
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.END;
        bubble.addView(close, closeParams);
        TextView title = text(builder.title, 20);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        bubble.addView(title, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bubble.addView(text(builder.text, 16), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        addView(bubble, params);

        getViewTreeObserver().addOnGlobalLayoutListener(placer);
    }

    private TextView text(String value, int sp) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextColor(builder.textColor);
        view.setTextSize(sp);
        view.setMaxWidth(ScreenMetrics.INSTANCE.dpToPx(320));
        return view;
    }

    /** Puts the target area over the target and the bubble beside it, with its arrow. */
    private void place() {
        int w = getWidth(), h = getHeight();
        int bw = bubble.getMeasuredWidth(), bh = bubble.getMeasuredHeight();
        // This centred default is kept when there is no target: w 1080 and bw 600 give x 240.
        int x = (w - bw) / 2, y = (h - bh) / 2;
        arrow.reset();
        View target = builder.target;
        if (target != null) {
            ScreenMetrics metrics = ScreenMetrics.INSTANCE;
            // Subtracting the overlay's own position turns the target's position into this
            // overlay's coordinates.
            int left = metrics.getViewX(target) - metrics.getViewX(this);
            int top = metrics.getViewY(target) - metrics.getViewY(this);
            targetArea.layout(left, top, left + target.getWidth(), top + target.getHeight());
            boolean above = builder.arrowPosition == ArrowPosition.BOTTOM || !metrics.isInTopHalf(builder.activity, target);
            int margin = metrics.dpToPx(16);
            // A target in the left half puts the bubble at the left margin; otherwise the bubble
            // sits against the right margin.
            x = metrics.isInLeftHalf(builder.activity, target) ? margin : w - bw - margin;
            y = above ? top - arrowSize - bh : targetArea.getBottom() + arrowSize;
            // Keeps the bubble inside the overlay: h 1920, bh 400 and y -50 give 0.
            y = Math.max(0, Math.min(y, h - bh));
            // Aims the tip at the target's centre but keeps the base inside the bubble: with x 42,
            // bw 600 and arrowSize 36, a centre at 20 gives 78.
            int tipX = Math.max(x + arrowSize, Math.min(targetArea.getLeft() + target.getWidth() / 2, x + bw - arrowSize));
            int baseY = above ? y + bh : y;
            arrow.moveTo(tipX - arrowSize, baseY);
            arrow.lineTo(tipX + arrowSize, baseY);
            arrow.lineTo(tipX, above ? baseY + arrowSize : baseY - arrowSize);
            arrow.close();
        }
        // Without a target the arrow stays empty and the target area stays zero-size at the
        // corner, so dispatchDraw dims the whole overlay.
        bubble.layout(x, y, x + bw, y + bh);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Dim around the target area, then draw the arrow in the bubble's colour.
        int w = getWidth(), h = getHeight();
        int l = targetArea.getLeft(), t = targetArea.getTop(), r = targetArea.getRight(), b = targetArea.getBottom();
        paint.setColor(DIM);
        canvas.drawRect(0, 0, w, t, paint);
        canvas.drawRect(0, b, w, h, paint);
        canvas.drawRect(0, t, l, b, paint);
        canvas.drawRect(r, t, w, b, paint);
        paint.setColor(builder.backgroundColor);
        canvas.drawPath(arrow, paint);
        super.dispatchDraw(canvas);
    }

    /** Removes the overlay, tells the listener which part was tapped, then lets the next bubble show. */
    private void dismiss(int event) {
        // Must happen while still attached: once the view is detached, getViewTreeObserver no
        // longer returns the observer the listener was added to.
        getViewTreeObserver().removeOnGlobalLayoutListener(placer);
        ((ViewGroup) getParent()).removeView(this);
        ShowcaseBubbleListener listener = builder.listener;
        if (listener != null) {
            if (event == 0) listener.onTargetClick(this);
            else if (event == 1) listener.onCloseClick(this);
            else if (event == 2) listener.onBackgroundDimClick(this);
            else listener.onBubbleClick(this);
        }
        // Runs after removal, so the next bubble is added once this one is gone.
        onDismiss.run();
    }
}
