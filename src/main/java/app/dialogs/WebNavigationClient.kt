package app.dialogs

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import app.security.isPdfFile
import app.intents.openLink

/**
 * Custom WebViewClient that shows/hides nav buttons based on history state, hands
 * tel:, mailto: and sms: links to other apps and passes matching file links to [Navigator].
 */
class WebNavigationClient(
    val webView: WebView,
    val prevButton: ImageView,
    val nextButton: ImageView
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Runs after every finished load, so the arrows track history changes from link taps as
        // well as from the arrow buttons.
        if (webView.canGoBack()) {
            prevButton.visibility = View.VISIBLE
        } else {
            prevButton.visibility = View.GONE
        }
        if (webView.canGoForward()) {
            nextButton.visibility = View.VISIBLE
        } else {
            nextButton.visibility = View.GONE
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Returning true for tel:, mailto: and sms: keeps the WebView from loading those schemes
        // itself; the link goes only to another app.
        if (url.startsWith("tel:")) {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
            view.context.startActivity(intent)
            return true
        }
        if (url.startsWith("mailto:")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.replace("//", "")))
            view.context.startActivity(intent)
            return true
        }
        if (url.startsWith("sms:")) {
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
            view.context.startActivity(intent)
            return true
        }
        // File links are handed to Navigator and the WebView does not load the url, since this
        // branch returns true.
        if (isPdfFile(url)) {
            openLink(view.context, url)
            return true
        }
        return false
    }
}
