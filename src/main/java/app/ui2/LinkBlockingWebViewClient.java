/*
 * Returning false from shouldOverrideUrlLoading lets the WebView itself load every requested URL.
 */
package app.ui2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class LinkBlockingWebViewClient extends WebViewClient {
    public LinkBlockingWebViewClient() {
        super();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
