/*
 * Looks up the LMS login screen's loading bar and WebView in the given view, stores them on the
 * activity, and nulls both on unbind.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.lms.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

public final class LmsLoginActivity_ViewBinding implements Unbinder {
   public LmsLoginActivity activity;

   public LmsLoginActivity_ViewBinding(LmsLoginActivity target, View source) {
      this.activity = target;
      target.webViewLoading = Utils.findRequiredViewAsType(source, R.id.lms_login_webViewLoading, "field 'webViewLoading'", LinearLayout.class);
      target.webView = Utils.findRequiredViewAsType(source, R.id.lms_login_webView, "field 'webView'", WebView.class);
   }

   @Override
   public final void unbind() {
      LmsLoginActivity target = this.activity;
      if(target != null) {
         // Nulling activity first makes any repeated unbind take the else branch and throw
         // IllegalStateException.
         this.activity = null;
         target.webViewLoading = null;
         target.webView = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
