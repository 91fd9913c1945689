/*
 * Keeps the context and ads module given to initialize. It reports ready only when both are stored
 * and the module is enabled. Both factory methods build adapters without checking readiness.
 */
package app.tracking;

import android.content.Context;
import android.webkit.WebView;

import java.util.List;

/**
 * The {@link WebAdsProvider} of {@link WebAdsProvider.Holder}: ready once initialized with an enabled ads module
 */
final class DefaultWebAdsProvider extends WebAdsProvider {
    private Context context;
    private AdsModule config;

    @Override
    public void initialize(final Context context, final AdsModule config) {
        // Keeps the application context, so the provider holds no activity.
        this.context = context.getApplicationContext();
        this.config = config;
    }

    @Override
    public boolean isReady() {
        return context != null && config != null && config.isEnabled();
    }

    @Override
    public c.d.a.a.a.d.d_2 createAdapter(final List<c.d.a.a.a.d.i_2> resources, final String resourcePath) {
        return new c.d.a.a.a.d.d_2(resources, resourcePath);
    }

    @Override
    public c.d.a.a.a.d.d_2 createWebAdapter(final WebView webView, final String prefix) {
        return new c.d.a.a.a.d.d_2(webView, prefix);
    }
}
