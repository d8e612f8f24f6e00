/*
 * Looks up the LMS home screen's loading bar, brick-wall table and its scroll container inside the
 * given view, stores them on the activity, and nulls them again on unbind.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.lms.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

public final class LmsHomeActivity_ViewBinding implements Unbinder {
   public LmsHomeActivity activity;

   public LmsHomeActivity_ViewBinding(LmsHomeActivity target, View source) {
      this.activity = target;
      // findRequiredViewAsType fails if the id is missing or of another type; the quoted string
      // names the field in that error.
      target.progressbar = Utils.findRequiredViewAsType(source, R.id.lms_home_webViewLoading, "field 'progressbar'", LinearLayout.class);
      target.brickWall = Utils.findRequiredViewAsType(source, R.id.brickwall, "field 'brickWall'", TableLayout.class);
      target.scrollView = Utils.findRequiredViewAsType(source, R.id.brickwall_scroller, "field 'scrollView'", ScrollView.class);
   }

   @Override
   public final void unbind() {
      LmsHomeActivity target = this.activity;
      if(target != null) {
         // activity is cleared before the fields, so a second unbind finds null and throws instead
         // of running twice.
         this.activity = null;
         target.progressbar = null;
         target.brickWall = null;
         target.scrollView = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
