package app.screen;

import java.util.ArrayList;
import java.util.List;

/**
 * A sequence of bubbles: show() shows the first one not shown before, and each dismissal shows the
 * next.
 */
public final class ShowcaseSequence {
    private final List<ShowcaseBubbleBuilder> bubbles = new ArrayList<>();

    public void add(ShowcaseBubbleBuilder bubble) {
        bubbles.add(bubble);
    }

    public void show() {
        while (!bubbles.isEmpty()) {
            if (bubbles.remove(0).show(this::show)) return;
        }
    }
}
