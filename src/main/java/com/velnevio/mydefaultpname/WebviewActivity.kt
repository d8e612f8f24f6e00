/*
 * Takes the url from the intent and loads it in a WebView with JavaScript on and zoom set from the
 * intent. Navigation goes to ActivityWebViewClient. When the bridge extra is set, the page also
 * gets WebBridge as the Android object, and a non-cancelable ThemedDialog becomes progressDialog.
 * newIntent writes the three extras that onCreate reads. accountId is receivedText under another
 * name.
 */
package com.velnevio.mydefaultpname

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.work.x_2
import app.db.DatabaseHelper
import app.dialogs.ThemedDialog
import app.ui2.WebBridge
import app.viewmodel.AppViewModelFactory
import app.webview.ActivityWebViewClient
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.base.BaseActivity

/**
 * Shows the page at the intent's url. Page script can hand text back through the "Android"
 * bridge; the researcher login reads it as the account id.
 */
open class WebviewActivity : BaseActivity() {

    /**
     * Reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: AppViewModelFactory

    var url: String? = null
    var receivedText: String? = null
    val accountId: String?
        get() = receivedText
    var savedOrientation = 0
    var databaseHelper: DatabaseHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so code run during the base class's onCreate already sees
        // url.
        url = intent.getStringExtra(EXTRA_URL)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        // !! throws if the layout has no view with the webview id.
        val webView = findViewById<WebView>(R.id.webview)!!
        webView.settings.javaScriptEnabled = true
        // Zoom defaults to off, and the one flag turns on both zoom support and the built-in
        // controls.
        val zoom = intent.getBooleanExtra(EXTRA_ZOOM, false)
        webView.settings.setSupportZoom(zoom)
        webView.settings.builtInZoomControls = zoom
        webView.webViewClient = ActivityWebViewClient(this)
        if (intent.getBooleanExtra(EXTRA_BRIDGE, false)) {
            // Page script reaches WebBridge as window.Android. Only methods annotated
            // @JavascriptInterface are callable from the page.
            webView.addJavascriptInterface(WebBridge(this), "Android")
            // The researcher login that the bridge starts shows its progress in this dialog.
            progressDialog = ThemedDialog(this).apply { setCancelable(false) }
        }
        // A missing url leaves the view blank instead of failing.
        url?.let { webView.loadUrl(it) }
    }

    override fun setupViews() {
        menuHelper = x_2.m(16, conference2)
    }

    companion object {
        /**
         * onCreate reads the same keys that newIntent writes, so the two must stay in step.
         */
        const val EXTRA_URL = "webviewUrl"
        const val EXTRA_ZOOM = "zoom"
        const val EXTRA_BRIDGE = "bridge"

        /** [zoom] allows zooming the page; [bridge] lets page script send text back. */
        @JvmStatic
        fun newIntent(context: Context, url: String?, zoom: Boolean, bridge: Boolean): Intent =
            Intent(context, WebviewActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_ZOOM, zoom)
                .putExtra(EXTRA_BRIDGE, bridge)

        /** Removes every cookie, so a web login starts afresh. */
        @JvmStatic
        fun clearCookies() {
            // With a null callback, the removal finishes in the background; flush then writes the
            // cookie store to storage.
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        }
    }
}
