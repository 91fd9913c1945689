// Stand-in for the Open Measurement SDK's ad session context (not served here): holds what it is made from.
package c.d.a.a.a.d;

import android.webkit.WebView;

import java.util.List;

public final class d_2 {
    /** The resources of a native session, or null for a web view's session */
    public final List<i_2> resources;
    /** The web view of a web session, or null for a native one */
    public final WebView webView;
    /** The resource path or prefix given with them */
    public final String path;

    public d_2(final List<i_2> resources, final String path) {
        this.resources = resources;
        this.webView = null;
        this.path = path;
    }

    public d_2(final WebView webView, final String path) {
        this.resources = null;
        this.webView = webView;
        this.path = path;
    }
}
