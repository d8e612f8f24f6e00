/*
 * Picks the menu configuration object for a screen kind and renders HTML strings in a WebView. m
 * builds a LeadListMenuConfig, remapping six kinds to other menu types and passing every other
 * kind through. q chooses a default font size from a boolean resource, and its result fits the
 * fontSize parameter of s and t. t wraps the HTML in a body styled with two colors and hands it to
 * s, which sets the size and then loads the page.
 */
package androidx.work;

import android.webkit.WebView;

import app.image.uri.BaseMenuActivity;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListMenuConfig;
import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Screen helpers: the menu configuration of a screen type and HTML shown in web views.
 */
public final class x_2 {

    /**
     * The constructor is private, so the class only offers static helpers.
     */
    private x_2() {
    }

    /**
     * The menu configuration for the given screen kind: about 1 is the about menu (type 2), the booth's 4 the booth
     * menu (3), home's 7 the home menu (6), the news images' 9 the news traversal menu (7), the image screens' 14
     * the share menu (11), the map traversal's 18 the traversal menu (14); other kinds are the type itself.
     */
    public static BaseMenuActivity m(int type, Conference conference) {
        switch (type) {
            case 1: return new LeadListMenuConfig(2, conference);
            case 4: return new LeadListMenuConfig(3, conference);
            case 7: return new LeadListMenuConfig(6, conference);
            case 9: return new LeadListMenuConfig(7, conference);
            case 14: return new LeadListMenuConfig(11, conference);
            case 18: return new LeadListMenuConfig(14, conference);
            // Unlisted kinds pass through as they are, so kind 2 and kind 1 both end up as menu
            // type 2.
            default: return new LeadListMenuConfig(type, conference);
        }
    }

    /** The default HTML font size: 18 on large screens, else 14. */
    public static int q() {
        // This reads through the application's static instance, so it throws NullPointerException
        // if called before that instance is set.
        return EventScribeApplication.instance.getResources().getBoolean(R.bool.islarge) ? 18 : 14;
    }

    /** Shows the HTML in the web view at the given default font size. */
    public static void s(WebView webView, String html, int fontSize) {
        // The size is set before the load so that the first render already uses it.
        webView.getSettings().setDefaultFontSize(fontSize);
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * Shows the HTML on the given background and text colors, each a hex string as
     * Integer.toHexString gives it (alpha first, which is dropped).
     */
    public static void t(WebView webView, String html, int fontSize, String backgroundHex, String textHex) {
        // For example, a background of "ff102030" and a text color of "ffffffff" give
        // background-color:#102030;color:#ffffff.
        s(webView, "<html><body style=\"background-color:#" + rgb(backgroundHex) + ";color:#" + rgb(textHex) + "\">"
                + html + "</body></html>", fontSize);
    }

    private static String rgb(String argbHex) {
        // Only the last six digits are kept, so "80ff0000" becomes "ff0000". A string of six or
        // fewer characters, such as "fff", is used unchanged.
        return argbHex.length() > 6 ? argbHex.substring(argbHex.length() - 6) : argbHex;
    }
}
