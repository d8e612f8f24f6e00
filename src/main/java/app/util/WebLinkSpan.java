/*
 * Clickable text span that opens the wrapped link inside the app's WebviewActivityWithSearch and
 * does not hand it to the system's default URL handling.
 */
package app.util;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velnevio.mydefaultpname.WebviewActivityWithSearch;

public final class WebLinkSpan extends ClickableSpan {
    public final FragmentActivity activity;
    public final URLSpan urlSpan;

    public WebLinkSpan(FragmentActivity context, URLSpan urlSpan) {
        this.activity = context;
        this.urlSpan = urlSpan;
    }

    @Override
    public void onClick(View widget) {
        FragmentActivity context = this.activity;
        Intent intent = new Intent(context, WebviewActivityWithSearch.class);
        // The URL is read from the wrapped URLSpan on every click, so the span shows whatever that
        // URLSpan holds.
        intent.putExtra("webviewUrl", this.urlSpan.getURL());
        // The two flags are fixed for every link: compasseOnlyExtra is true and isLogin is false.
        intent.putExtra("compasseOnlyExtra", true);
        intent.putExtra("isLogin", false);
        // The activity is started from the FragmentActivity given at construction, not from the
        // clicked widget's context.
        context.startActivity(intent);
    }
}
