/*
 * Shows HTML passed in the fragment's arguments inside a full-screen dialog with a colored title
 * bar, an exit button and back/forward buttons. onCreate applies the full-screen style,
 * onCreateView inflates the layout, onStart stretches the dialog window to fill the screen, and
 * onViewCreated reads the arguments, colors the title and sets up the WebView. The prev/next
 * buttons start in their layout state and change only when WebNavigationClient's onPageFinished
 * checks the WebView history after each page load.
 */
package app.dialogs

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.velnevio.csievents.R

/**
 * onViewCreated reads all four values as strings under these keys, so the code that builds this
 * fragment's arguments Bundle must use the same keys.
 */
private const val ARG_TITLE = "TITLE"
private const val ARG_BG_COLOR = "BG_COLOR"
private const val ARG_FG_COLOR = "FG_COLOR"
private const val ARG_HTML = "HTML"

class WebViewDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.dialog_custom_webview, container, false)
    }

    override fun onStart() {
        super.onStart()
        // dialog is null when the fragment is not shown as a dialog, and the full-screen layout is
        // then skipped.
        dialog?.let {
            it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleView = view.findViewById<TextView>(R.id.webviewDialogTitle)!!
        val exitButton = view.findViewById<TextView>(R.id.exit_button)!!
        val prevButton = view.findViewById<ImageView>(R.id.webviewPrev)!!
        val nextButton = view.findViewById<ImageView>(R.id.webviewNext)!!
        val webView = view.findViewById<WebView>(R.id.webviewDialog)!!

        val title = arguments?.getString(ARG_TITLE)
        val bgColor = arguments?.getString(ARG_BG_COLOR)
        val fgColor = arguments?.getString(ARG_FG_COLOR)
        val html = arguments?.getString(ARG_HTML)

        // Color.parseColor accepts strings such as "#RRGGBB", so the BG and FG arguments must hold
        // values in that form.
        titleView.setBackgroundColor(Color.parseColor(bgColor))
        titleView.setTextColor(Color.parseColor(fgColor))
        titleView.text = title

        exitButton.setOnClickListener(ClickHandler(this, 0))

        prevButton.setOnClickListener(WebNavClickListener(webView, 0))
        nextButton.setOnClickListener(WebNavClickListener(webView, 1))

        webView.settings.allowContentAccess = true
        webView.settings.javaScriptEnabled = true
        webView.settings.setSupportZoom(true)
        webView.settings.loadWithOverviewMode = true
        webView.settings.displayZoomControls = false
        webView.settings.builtInZoomControls = true
        webView.webViewClient = WebNavigationClient(webView, prevButton, nextButton)
        // html!! requires the HTML argument to be present, and WebNavigationClient is attached
        // first so it handles link taps and load events from the first page on.
        webView.loadData(html!!, "text/html", "UTF-8")
    }
}
