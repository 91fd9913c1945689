package app.tracking;

/**
 * Hears when the custom tab is shown and hidden
 */
public interface EventListener {
    void onTabShown();
    void onTabHidden();
}
