package app.screen;

/**
 * Hears how a shown bubble was dismissed: a = tap on its target, b = its close control,
 * c = the dimmed background, d = the bubble itself.
 */
public interface g_2 {
    void a(d_2 bubbleShowCase);

    void b(d_2 bubbleShowCase);

    void c(d_2 bubbleShowCase);

    void d(d_2 bubbleShowCase);
}
