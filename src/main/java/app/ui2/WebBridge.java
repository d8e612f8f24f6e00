/*
 * Lets page scripts pass text to the web view activity. Bridge calls arrive off the UI thread, so
 * the text is posted there inside a callback.
 */
package app.ui2;

import android.webkit.JavascriptInterface;

import app.dispatch.UiCallbackRunnable;

import com.velnevio.mydefaultpname.WebviewActivity;

public final class WebBridge {
	public final WebviewActivity activity;

	public WebBridge(WebviewActivity a) {
		activity = a;
	}

	public @JavascriptInterface void sendData(String text) {
		UiCallbackRunnable r = new UiCallbackRunnable(27, this, text);
		activity.runOnUiThread(r);
	}
}
