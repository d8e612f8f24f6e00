/*
 * Click listener tied to one WebView that moves it one step through that view's page history in a
 * direction fixed when the listener is built.
 */
package app.dialogs;

import android.view.View;
import android.webkit.WebView;

public final class WebNavClickListener implements View.OnClickListener {
    public final WebView webView;
    // 0 navigates back, anything else forward
    public final int action;

    /**
     * The int argument is kept unchanged as action and is read again on every click.
     */
    public WebNavClickListener(WebView webView, int i) {
        this.action = i;
        this.webView = webView;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                this.webView.goBack();
                return;
            default:
                this.webView.goForward();
                return;
        }
    }
}
