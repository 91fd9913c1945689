package app.screen;

import java.util.ArrayList;
import java.util.List;

/**
 * A sequence of bubbles: c() shows the first one not shown before, and each dismissal shows the
 * next.
 */
public final class h_2 {
    private final List<f_2> bubbles = new ArrayList<>();

    public void b(f_2 bubble) {
        bubbles.add(bubble);
    }

    public void c() {
        while (!bubbles.isEmpty()) {
            if (bubbles.remove(0).show(this::c)) return;
        }
    }
}
