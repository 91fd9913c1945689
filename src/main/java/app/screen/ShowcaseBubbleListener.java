package app.screen;

/**
 * Hears how a shown bubble was dismissed: a tap on its target, its close control,
 * the dimmed background or the bubble itself.
 */
public interface ShowcaseBubbleListener {
    void onTargetClick(ShowcaseBubble bubbleShowCase);

    void onCloseClick(ShowcaseBubble bubbleShowCase);

    void onBackgroundDimClick(ShowcaseBubble bubbleShowCase);

    void onBubbleClick(ShowcaseBubble bubbleShowCase);
}
