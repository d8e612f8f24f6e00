/*
 * Connects CoExhibitorActivity's four view fields to views found by ID in a source view, and
 * clears them on unbind. Each lookup is required and typed, so a missing ID or a view of another
 * type fails in the constructor rather than later.
 */
package com.velnevio.mydefaultpname.booths;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

public class CoExhibitorActivity_ViewBinding implements Unbinder {
  public CoExhibitorActivity target;

  public CoExhibitorActivity_ViewBinding(CoExhibitorActivity target, View source) {
    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.booth_logo_iv, "field 'logo'", ImageView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'companyName'", TextView.class);
    target.boothNumber = Utils.findRequiredViewAsType(source, R.id.booth_number_tv, "field 'boothNumber'", TextView.class);
    target.coExhibitors = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'coExhibitors'", ListView.class);
  }

  @Override
  public final void unbind() {
    CoExhibitorActivity target = this.target;
    // Unbinding works once; target is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.companyName = null;
    target.boothNumber = null;
    target.coExhibitors = null;
  }
}
