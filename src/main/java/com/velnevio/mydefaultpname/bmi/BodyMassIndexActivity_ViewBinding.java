/*
 * Wires a BodyMassIndexActivity to the twelve views of its layout, then releases them later. The
 * constructor finds each view by its resource id under the given source view. It stores that view
 * in the activity's package-visible field of the same name, so renaming a field or an id means
 * changing both sides. unbind is the one-time release step that pairs with the constructor.
 */
package com.velnevio.mydefaultpname.bmi;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

public class BodyMassIndexActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  public BodyMassIndexActivity target;

  public BodyMassIndexActivity_ViewBinding(BodyMassIndexActivity target, View source) {
    this.target = target;

    // Every lookup here is required. If the id is missing from the layout or the view is of
    // another class, binding fails at once with the quoted field name in the message, instead of
    // leaving a null field to fail later.
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight_et, "field 'weight'", EditText.class);
    target.height = Utils.findRequiredViewAsType(source, R.id.height_et, "field 'height'", EditText.class);
    target.results = Utils.findRequiredViewAsType(source, R.id.results_tv, "field 'results'", TextView.class);
    target.baseView = Utils.findRequiredViewAsType(source, R.id.base_view, "field 'baseView'", RelativeLayout.class);
    target.heightIcon = Utils.findRequiredViewAsType(source, R.id.height_iv, "field 'heightIcon'", ImageView.class);
    target.weightIcon = Utils.findRequiredViewAsType(source, R.id.weight_iv, "field 'weightIcon'", ImageView.class);
    target.heightText = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'heightText'", TextView.class);
    target.weightText = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'weightText'", TextView.class);
    target.bodyMassIndexLabel = Utils.findRequiredViewAsType(source, R.id.body_mass_index_tv, "field 'bodyMassIndexLabel'", TextView.class);
    target.calculateButton = Utils.findRequiredViewAsType(source, R.id.calculate_btn, "field 'calculateButton'", Button.class);
    target.bodyMassTable = Utils.findRequiredViewAsType(source, R.id.body_mass_table_btn, "field 'bodyMassTable'", Button.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public final void unbind() {
    BodyMassIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated unbind throws above rather than
    // running twice.
    this.target = null;

    // After this, the activity no longer holds its old views, and none of its code may use these
    // fields.
    target.weight = null;
    target.height = null;
    target.results = null;
    target.baseView = null;
    target.heightIcon = null;
    target.weightIcon = null;
    target.heightText = null;
    target.weightText = null;
    target.bodyMassIndexLabel = null;
    target.calculateButton = null;
    target.bodyMassTable = null;
    target.scrollView = null;
  }
}
