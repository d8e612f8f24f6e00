/*
 * Binds the check-in scanner screen's views to fields of the activity and clears them again. The
 * constructor finds each view by id under the given root and checks it against its field's type;
 * unbind nulls the same fields so the activity no longer holds the views. unbind works once: a
 * second call throws.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public final class CheckInScannerActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here is how a repeated unbind is detected.
   */
  public CheckInScannerActivity target;

  /**
   * source must be a root that contains every id below; findRequiredViewAsType fails when a view
   * is missing or has another type, and its message names the field that failed.
   */
  public CheckInScannerActivity_ViewBinding(CheckInScannerActivity target, View source) {
    this.target = target;

    // The classes passed here must match the layout; if R.id.status_view were not a TextView, for
    // example, binding would fail now instead of at a later use.
    target.secondaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu, "field 'secondaryMenuLayout'", RelativeLayout.class);
    target.secondaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.secondary_menu_background_iv, "field 'secondaryMenuBackground'", ImageView.class);
    target.secondaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu_icons, "field 'secondaryMenuIconLayout'", LinearLayout.class);
    target.scannerBottomLayout = Utils.findRequiredViewAsType(source, R.id.scannerBottomLayout, "field 'scannerBottomLayout'", LinearLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", TextView.class);
    target.presentationHeaderContainer = Utils.findRequiredViewAsType(source, R.id.presentationHeaderContainer, "field 'presentationHeaderContainer'", RelativeLayout.class);
    target.tvPresentationTitle = Utils.findRequiredViewAsType(source, R.id.tvPresentationTitle, "field 'tvPresentationTitle'", TextView.class);
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
    target.tvSlideCount = Utils.findRequiredViewAsType(source, R.id.tvSlideCount, "field 'tvSlideCount'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tvRoom, "field 'tvRoom'", TextView.class);
    target.scannerBottomText = Utils.findRequiredViewAsType(source, R.id.scannerBottomText, "field 'scannerBottomText'", TextView.class);
    target.scannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'scannerView'", ZXingScannerView.class);
  }

  @Override
  public final void unbind() {
    // Copied to a local so the field can be cleared before the activity's fields are reset.
    CheckInScannerActivity target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, so adding a binding above needs a
    // matching null here.
    target.secondaryMenuLayout = null;
    target.secondaryMenuBackground = null;
    target.secondaryMenuIconLayout = null;
    target.scannerBottomLayout = null;
    target.statusView = null;
    target.presentationHeaderContainer = null;
    target.tvPresentationTitle = null;
    target.ivThumbnail = null;
    target.tvSlideCount = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvRoom = null;
    target.scannerBottomText = null;
    target.scannerView = null;
  }
}
