/*
 * Opens an external login page in a WebView. onCreate binds the layout and clears stored cookies.
 * It then enables JavaScript and zoom and installs ActivityWebViewClient. The URL comes from the
 * user account in the JSON that JanusDataRepository builds. If there is no usable URL, the screen
 * shows a toast and closes. onPostInit and onBeforeContent show and hide the loading bar.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.lms.login

import dagger.android.AndroidInjection
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.Toast
import app.webview.ActivityWebViewClient
import butterknife.BindView
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.janus.JanusDataRepository
import com.velnevio.mydefaultpname.janus.JanusEventListDao
import com.velnevio.mydefaultpname.janus.JanusLabelDao

class LmsLoginActivity : BaseActivity() {

    override fun onBeforeContent() {
        webViewLoading.visibility = View.GONE
    }

    override fun setupViews() {
    }

    override fun onPostInit() {
        webViewLoading.visibility = View.VISIBLE
    }

    @BindView(R.id.lms_login_webView)
    lateinit var webView: WebView

    @BindView(R.id.lms_login_webViewLoading)
    lateinit var webViewLoading: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentAndBind(R.layout.activity_lms_login)

        // Delete Cookies
        WebviewActivity.clearCookies()

        webView.getSettings().setJavaScriptEnabled(true)
        webView.getSettings().setSupportZoom(true)
        webView.getSettings().setBuiltInZoomControls(true)
        webView.webViewClient = ActivityWebViewClient(this)

        val userAccount = JanusDataRepository(
            JanusEventListDao(applicationContext),
            JanusLabelDao(applicationContext)
        ).buildJson().userAccount

        // The safe call makes urlString null when either the account or its endpoint is missing.
        // The check below also rejects an empty string.
        val urlString = userAccount?.externalLoginEndpoint
        if (urlString != null && urlString.length > 0) {
            webView.loadUrl(urlString)
        } else {
            Toast.makeText(this, "Invalid Login Url", Toast.LENGTH_SHORT).show()
            finish()
        }
    }
}
