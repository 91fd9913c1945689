package app.tracking;

/**
 * Base of the request adapters: holds the listener it is given
 */
public abstract class Adapter {
    protected final EventListener listener;

    protected Adapter(final EventListener listener) {
        this.listener = listener;
    }
}
