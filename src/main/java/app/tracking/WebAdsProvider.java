package app.tracking;

import android.content.Context;
import android.webkit.WebView;

import java.util.List;

/**
 * A web advertisement provider that creates adapters for web content
 */
public abstract class WebAdsProvider {

    /**
     * Holds the shared instance
     */
    public static final class Holder {
        /**
         * Created once, on first use of Holder; class initialization guarantees a single instance
         * even when the first access comes from several threads at once.
         */
        public static final WebAdsProvider instance = new DefaultWebAdsProvider();
    }

    /**
     * Initialize the provider
     *
     * @param context the context to use
     * @param config  the ads module configuration
     */
    public abstract void initialize(Context context, AdsModule config);

    /**
     * Check if the provider is ready to be used
     *
     * @return if the provider is ready
     */
    public abstract boolean isReady();

    /**
     * Create an adapter from the given resources
     *
     * @param resources the resources to create the adapter from
     * @return the created adapter
     */
    public abstract c.d.a.a.a.d.d_2 createAdapter(List<c.d.a.a.a.d.i_2> resources, String resourcePath);

    /**
     * Create an adapter for the given {@link WebView}
     *
     * @return the created adapter
     */
    public abstract c.d.a.a.a.d.d_2 createWebAdapter(WebView webView, String prefix);
}
