/*
 * Abstract adapter base whose constructor hands the given EventListener to Adapter.
 */
package app.tracking;

public abstract class BaseRequestAdapter extends Adapter {
    protected BaseRequestAdapter(final EventListener requestParams) {
        super(requestParams);
    }
}
