/*
 * Wires the lead edit screen's views into the activity's fields and attaches its three click
 * handlers, in the form ButterKnife generates. The constructor looks up every view from the root
 * it is given, fills the activity's fields, and keeps the three clickable views so unbind can
 * detach their listeners. unbind must follow the constructor exactly once: it clears the
 * activity's fields and listeners, and it throws if called again.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

public final class LeadEditActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind, and unbind uses null here to detect a second
     * call.
     */
    public LeadEditActivity target;
    /**
     * Kept only so unbind can remove its click listener; the same view is also stored in the
     * activity's stateHider field.
     */
    public View stateHiderView;
    public View saveButtonView;
    public View cancelButtonView;

    /**
     * Every lookup is required, so a missing id or a view of the wrong class makes the binding
     * throw; a layout change that drops one of these ids fails here when the screen is created
     * rather than later.
     */
    public LeadEditActivity_ViewBinding(final LeadEditActivity target, View source) {
        this.target = target;
        View view;
        
        target.attendeePhotoIV = Utils.findRequiredViewAsType(source, R.id.attendeePhotoIV, "field 'attendeePhotoIV'", ImageView.class);
        target.first_name_et = Utils.findRequiredViewAsType(source, R.id.first_name_et, "field 'first_name_et'", EditText.class);
        target.last_name_et = Utils.findRequiredViewAsType(source, R.id.last_name_et, "field 'last_name_et'", EditText.class);
        target.pronouns_et = Utils.findRequiredViewAsType(source, R.id.pronouns_et, "field 'pronouns_et'", EditText.class);
        target.pronounsSpinner = Utils.findRequiredViewAsType(source, R.id.pronouns_spinner, "field 'pronounsSpinner'", Spinner.class);
        target.pronounsSelfDescribe = Utils.findRequiredViewAsType(source, R.id.pronouns_Self_describe_et, "field 'pronounsSelfDescribe'", EditText.class);
        target.position_et = Utils.findRequiredViewAsType(source, R.id.position_et, "field 'position_et'", EditText.class);
        target.organization_et = Utils.findRequiredViewAsType(source, R.id.organization_et, "field 'organization_et'", EditText.class);
        target.organizationWebsite = Utils.findRequiredViewAsType(source, R.id.organization_website_et, "field 'organizationWebsite'", EditText.class);
        target.city_et = Utils.findRequiredViewAsType(source, R.id.city_et, "field 'city_et'", EditText.class);
        target.state_et = Utils.findRequiredViewAsType(source, R.id.state_et, "field 'state_et'", EditText.class);
        target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.state_spinner, "field 'stateSpinner'", Spinner.class);
        target.country_et = Utils.findRequiredViewAsType(source, R.id.country_et, "field 'country_et'", EditText.class);
        target.countrySpinner = Utils.findRequiredViewAsType(source, R.id.country_spinner, "field 'countrySpinner'", Spinner.class);
        target.cell_phone_et = Utils.findRequiredViewAsType(source, R.id.cell_phone_et, "field 'cell_phone_et'", EditText.class);
        target.office_phone_et = Utils.findRequiredViewAsType(source, R.id.office_phone_et, "field 'office_phone_et'", EditText.class);
        target.email_et = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'email_et'", EditText.class);
        // The state hider view gets both a field and a listener that calls submit with the clicked
        // view.
        view = Utils.findRequiredView(source, R.id.state_hider_view, "field 'stateHider' and method 'submit'");
        target.stateHider = view;
        stateHiderView = view;
        view.setOnClickListener(new SubmitClickListener(target));
        target.twitter = Utils.findRequiredViewAsType(source, R.id.twitter_et, "field 'twitter'", EditText.class);
        target.linkedIn = Utils.findRequiredViewAsType(source, R.id.linkedin_et, "field 'linkedIn'", EditText.class);
        target.bio = Utils.findRequiredViewAsType(source, R.id.bio_et, "field 'bio'", EditText.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onSaveBtnClick'");
        // The field needs the view as a TextView, while the listener is attached through the plain
        // View reference kept for unbind.
        target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", TextView.class);
        saveButtonView = view;
        view.setOnClickListener(new SaveClickListener(target));
        // Cancel is bound only to its click method, so the activity gets no field for this button.
        view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onCancelBtnClick'");
        cancelButtonView = view;
        view.setOnClickListener(new CancelClickListener(target));
        // List order follows argument order and nulls are dropped, though required lookups never
        // yield null; icons starts with personal details and ends with contact details.
        target.icons = Utils.listFilteringNull(
            Utils.findRequiredViewAsType(source, R.id.personal_details_iv, "field 'icons'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.organization_details_iv, "field 'icons'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.bio_details_iv, "field 'icons'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.social_media_details_iv, "field 'icons'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.location_details_iv, "field 'icons'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.contact_details_iv, "field 'icons'", ImageView.class));
        // The text labels come in a different section order than the icons: index 0 here is the
        // contact details text, while index 0 of icons is the personal details icon.
        target.details = Utils.listFilteringNull(
            Utils.findRequiredViewAsType(source, R.id.contact_details_txt, "field 'details'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.personal_details_txt, "field 'details'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.organization_details_txt, "field 'details'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.location_details_txt, "field 'details'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.social_details_txt, "field 'details'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.bio_details_txt, "field 'details'", TextView.class));
      }

  @Override
  public void unbind() {
    LeadEditActivity target = this.target;
    // Because target is cleared right after this check, a second unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    // Nulling these fields drops the activity's references to views of a layout that is going
    // away.
    target.attendeePhotoIV = null;
    target.first_name_et = null;
    target.last_name_et = null;
    target.pronouns_et = null;
    target.pronounsSpinner = null;
    target.pronounsSelfDescribe = null;
    target.position_et = null;
    target.organization_et = null;
    target.organizationWebsite = null;
    target.city_et = null;
    target.state_et = null;
    target.stateSpinner = null;
    target.country_et = null;
    target.countrySpinner = null;
    target.cell_phone_et = null;
    target.office_phone_et = null;
    target.email_et = null;
    target.stateHider = null;
    target.twitter = null;
    target.linkedIn = null;
    target.bio = null;
    target.loading = null;
    target.btnSave = null;
    target.icons = null;
    target.details = null;

    // Removing each listener breaks the path from the view back to the activity through that
    // listener; the kept view references are cleared afterwards.
    stateHiderView.setOnClickListener(null);
    stateHiderView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
