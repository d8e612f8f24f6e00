/*
 * Routes WebView page events and link clicks to one of two host activities, chosen by the
 * constructor that built the client. The kind field fixes which branch each callback takes and
 * what concrete type activity is cast to. onPageStarted sets loading and shows the host's
 * indicator. onPageFinished loads the URL again if no start was seen; otherwise it updates the
 * host's views, and on the login host it stores the id from a /user/ URL and opens the home
 * screen. Only the second kind intercepts links.
 */
package app.webview

import android.content.Intent
import android.graphics.Bitmap
import android.net.MailTo
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity
import com.velnevio.mydefaultpname.base.BaseActivity
import prefs.PreferenceStore
import app.util.StringUtils
import java.util.Locale

/**
 * WebView client shared by [LmsLoginActivity] and [WebviewActivity].
 *
 * [kind] selects the behaviour of the activity the client was created with.
 */
class ActivityWebViewClient : WebViewClient {

    /** 0 for [LmsLoginActivity], 1 for [WebviewActivity]. */
    @JvmField
    val kind: Int

    /**
     * Typed as the shared base class; each callback casts it back to the concrete activity that
     * matches kind, so kind and the constructor used must agree.
     */
    @JvmField
    val activity: BaseActivity

    /** Set once a page has started loading. */
    @JvmField
    var loading = false

    /**
     * loading keeps its initial false here and becomes true on the first onPageStarted.
     */
    constructor(activity: LmsLoginActivity) : super() {
        kind = 0
        this.activity = activity
    }

    constructor(activity: WebviewActivity) : super() {
        kind = 1
        this.activity = activity
        loading = false
    }

    @Override
    override fun onPageFinished(view: WebView?, url: String?) {
        when (kind) {
            0 -> {
                super.onPageFinished(view, url)
                val act: LmsLoginActivity = activity as LmsLoginActivity
                // No work is done once the login activity is finishing or destroyed, so late
                // callbacks touch none of its views.
                if (!act.isDestroyed()) {
                    if (!act.isFinishing()) {
                        // loading is false only if onPageStarted never ran for this client. In
                        // that case the finished URL is loaded again, which goes through
                        // onPageStarted.
                        if (!loading) {
                            if (url != null) {
                                if (view != null) {
                                    view.loadUrl(url)
                                }
                            }
                        } else if (url != null && url.length > 0 && (url.contains("/user/") || url.contains(
                                "/user"
                            )) && !url.contains("login")
                        ) {
                            // Reached for a non-empty URL that contains /user but not login. Only
                            // the /user/ form is acted on, so a URL with /user and no following
                            // slash does nothing, and the indicator stays shown.
                            if (url.contains("/user/")) {
                                // The user id is the last path segment.
                                val idx: Int = url.lastIndexOf("/")
                                if (url.length > idx) {
                                    val userId: String = url.substring(idx + 1)
                                    if (userId.length > 0) {
                                        PreferenceStore.putString(
                                            "lmsUserId",
                                            userId
                                        )
                                        PreferenceStore.putLong(
                                            System.currentTimeMillis(),
                                            "lmsLastLogin"
                                        )
                                        val intent: Intent =
                                            Intent(act, LmsHomeActivity::class.java)
                                        act.startActivity(intent)
                                    }
                                }
                            }
                        } else {
                            // 8 is View.GONE. The indicator shown in onPageStarted is hidden for
                            // every other finished page, including URLs that contain login.
                            act.webViewLoading.setVisibility(8)
                        }
                    }
                }
            }

            else -> {
                // Follows the same reload rule as the login branch, but without the destroyed or
                // finishing checks.
                if (!loading) {
                    view!!.loadUrl(url!!)
                } else {
                    // 0 is View.VISIBLE. The WebView is shown and the loading view hidden only
                    // after a page that began loading has finished.
                    view!!.setVisibility(0)
                    val act: WebviewActivity = activity as WebviewActivity
                    act.findViewById<View>(R.id.loading).setVisibility(8)
                }
            }
        }
    }

    @Override
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        when (kind) {
            0 -> {
                super.onPageStarted(view, url, favicon)
                // Setting loading here is what lets onPageFinished tell a real finish from a page
                // that never reported a start.
                loading = true
                val act: LmsLoginActivity = activity as LmsLoginActivity
                act.webViewLoading.setVisibility(0)
            }

            else -> {
                super.onPageStarted(view, url, favicon)
                loading = true
                val act: WebviewActivity = activity as WebviewActivity
                act.findViewById<View>(R.id.loading).setVisibility(0)
            }
        }
    }

    @Override
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Only kind 1 intercepts navigation; the login client returns the WebViewClient default.
        when (kind) {
            1 -> {
                val isTel: Boolean = url!!.startsWith("tel:")
                val act: WebviewActivity = activity as WebviewActivity
                var handled = true
                if (isTel) {
                    // A dial intent opens the dialer with the number filled in; no call is placed
                    // from here.
                    act.startActivity(Intent("android.intent.action.DIAL", Uri.parse(url)))
                } else if (url.startsWith("mailto:")) {
                    val mailUri: MailTo = MailTo.parse(url)
                    // The email extra takes a String array, so the single To value is wrapped.
                    // Subject, body and cc are passed as they are, even when null.
                    val recipients = arrayOf(mailUri.getTo())
                    val subjectText: String? = mailUri.getSubject()
                    val bodyText: String? = mailUri.getBody()
                    val ccText: String? = mailUri.getCc()
                    val sendIntent: Intent = Intent("android.intent.action.SEND")
                    sendIntent.putExtra("android.intent.extra.EMAIL", recipients)
                    sendIntent.putExtra("android.intent.extra.TEXT", bodyText)
                    sendIntent.putExtra("android.intent.extra.SUBJECT", subjectText)
                    sendIntent.putExtra("android.intent.extra.CC", ccText)
                    sendIntent.setType("message/rfc822")
                    act.startActivity(sendIntent)
                    view!!.reload()
                } else if ((!StringUtils.isNotEmpty(url) || !url.lowercase(Locale.getDefault()).startsWith("snapchat://"))
                    && (url.startsWith("http://") || url.startsWith("https://"))
                ) {
                    // Plain web links load inside the WebView.
                    handled = false
                }
                return handled
            }
            else -> {
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
    }
}
