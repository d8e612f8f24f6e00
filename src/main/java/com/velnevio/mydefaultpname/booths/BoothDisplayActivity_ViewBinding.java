/*
 * Wires a BoothDisplayActivity to the fourteen views of its exhibitor layout, then releases them
 * again. The constructor looks up each view by its resource id under the given source view and
 * stores it in the activity's package-visible field. unbind may run only once: it drops the
 * activity reference and sets all fourteen fields back to null, the value their declarations start
 * with.
 */
package com.velnevio.mydefaultpname.booths;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

public class BoothDisplayActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  public BoothDisplayActivity target;

  public BoothDisplayActivity_ViewBinding(BoothDisplayActivity target, View source) {
    this.target = target;

    // Every view here is required. A missing id or a view of another class fails binding at once,
    // naming the field in the message, rather than leaving a null for onCreate to hit.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.boothNumber = Utils.findRequiredViewAsType(source, R.id.booth_number, "field 'boothNumber'", TextView.class);
    target.companyScrollableData = Utils.findRequiredViewAsType(source, R.id.company_scrollable_data, "field 'companyScrollableData'", TextView.class);
    target.exLogo1 = Utils.findRequiredViewAsType(source, R.id.exLogo1, "field 'exLogo1'", ImageView.class);
    target.exLogo2 = Utils.findRequiredViewAsType(source, R.id.exLogo2, "field 'exLogo2'", ImageView.class);
    target.exLogo3 = Utils.findRequiredViewAsType(source, R.id.exLogo3, "field 'exLogo3'", ImageView.class);
    target.exLogo4 = Utils.findRequiredViewAsType(source, R.id.exLogo4, "field 'exLogo4'", ImageView.class);
    target.facebookLink = Utils.findRequiredViewAsType(source, R.id.facebook_link, "field 'facebookLink'", ImageView.class);
    target.linkedInLink = Utils.findRequiredViewAsType(source, R.id.linked_in_link, "field 'linkedInLink'", ImageView.class);
    target.twitterLink = Utils.findRequiredViewAsType(source, R.id.twitter_link, "field 'twitterLink'", ImageView.class);
    target.instagramLink = Utils.findRequiredViewAsType(source, R.id.instagram_link, "field 'instagramLink'", ImageView.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.badgeScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.staffLayout = Utils.findRequiredViewAsType(source, R.id.staffLayout, "field 'staffLayout'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    BoothDisplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated unbind throws above instead of
    // running twice.
    this.target = null;

    // Nulling the fields stops the activity from holding its old views after unbinding, so neither
    // onCreate nor onResume may use them afterwards.
    target.logo = null;
    target.companyName = null;
    target.boothNumber = null;
    target.companyScrollableData = null;
    target.exLogo1 = null;
    target.exLogo2 = null;
    target.exLogo3 = null;
    target.exLogo4 = null;
    target.facebookLink = null;
    target.linkedInLink = null;
    target.twitterLink = null;
    target.instagramLink = null;
    target.horizontalScrollView = null;
    target.staffLayout = null;
  }
}
