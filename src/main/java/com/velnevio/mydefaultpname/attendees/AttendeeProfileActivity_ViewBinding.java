/*
 * Fills the profile activity's view fields from the inflated layout in a single pass in the
 * constructor, and unbind reverses this by nulling every field. Besides single views, it gathers
 * two ordered lists of six views each, icons and details. It keeps its own reference to the
 * state-hider view so that view's click listener can be removed on unbind. Any missing or mistyped
 * id makes construction fail, so the layout must contain every id used here.
 */
package com.velnevio.mydefaultpname.attendees;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

import app.attendee.AttendeeProfileSubmitListener;

/**
 * Binds every profile form field, and wires the state-hider view's click to the activity's submit
 * handler through AttendeeProfileSubmitListener.
 */
public class AttendeeProfileActivity_ViewBinding implements Unbinder {
   /**
    * A non-null value is what lets unbind run; unbind sets it to null, so a second call throws.
    */
   public AttendeeProfileActivity activity;
   /**
    * Held only so unbind can remove the click listener, which holds the activity, after the
    * activity's own stateHider field has been cleared.
    */
   public View stateHiderView;

   public AttendeeProfileActivity_ViewBinding(AttendeeProfileActivity target, View source) {
      this.activity = target;
      // Each findRequiredViewAsType call looks the id up under source and casts it; the quoted
      // string names the field in the error thrown when the view is missing or of another type.
      target.attendeePhotoIV = Utils.findRequiredViewAsType(source, R.id.attendeePhotoIV, "field 'attendeePhotoIV'", ImageView.class);
      target.first_name_et = Utils.findRequiredViewAsType(source, R.id.first_name_et, "field 'first_name_et'", EditText.class);
      target.last_name_et = Utils.findRequiredViewAsType(source, R.id.last_name_et, "field 'last_name_et'", EditText.class);
      target.pronouns_et = Utils.findRequiredViewAsType(source, R.id.pronouns_et, "field 'pronouns_et'", EditText.class);
      target.pronounsSpinner = Utils.findRequiredViewAsType(source, R.id.pronouns_spinner, "field 'pronounsSpinner'", Spinner.class);
      target.pronounsSelfDescribe = Utils.findRequiredViewAsType(source, R.id.pronouns_Self_describe_et, "field 'pronounsSelfDescribe'", EditText.class);
      target.position_et = Utils.findRequiredViewAsType(source, R.id.position_et, "field 'position_et'", EditText.class);
      target.organization_et = Utils.findRequiredViewAsType(source, R.id.organization_et, "field 'organization_et'", EditText.class);
      target.city_et = Utils.findRequiredViewAsType(source, R.id.city_et, "field 'city_et'", EditText.class);
      target.state_et = Utils.findRequiredViewAsType(source, R.id.state_et, "field 'state_et'", EditText.class);
      target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.state_spinner, "field 'stateSpinner'", Spinner.class);
      target.country_et = Utils.findRequiredViewAsType(source, R.id.country_et, "field 'country_et'", EditText.class);
      target.countrySpinner = Utils.findRequiredViewAsType(source, R.id.country_spinner, "field 'countrySpinner'", Spinner.class);
      target.cell_phone_et = Utils.findRequiredViewAsType(source, R.id.cell_phone_et, "field 'cell_phone_et'", EditText.class);
      target.office_phone_et = Utils.findRequiredViewAsType(source, R.id.office_phone_et, "field 'office_phone_et'", EditText.class);
      target.email_et = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'email_et'", EditText.class);
      target.questionHolder = Utils.findRequiredViewAsType(source, R.id.question_holder, "field 'questionHolder'", LinearLayout.class);
      // findRequiredView returns a plain View with no type check; its error text names both the
      // field and the submit method reached through the click listener.
      View stateHider = Utils.findRequiredView(source, R.id.state_hider_view, "field 'stateHider' and method 'submit'");
      target.stateHider = stateHider;
      this.stateHiderView = stateHider;
      // Clicks on the state-hider go to the activity's submit handler through
      // AttendeeProfileSubmitListener, which keeps a reference to target.
      stateHider.setOnClickListener(new AttendeeProfileSubmitListener(target));
      target.facebook = Utils.findRequiredViewAsType(source, R.id.facebook_et, "field 'facebook'", EditText.class);
      target.twitter = Utils.findRequiredViewAsType(source, R.id.twitter_et, "field 'twitter'", EditText.class);
      target.linkedIn = Utils.findRequiredViewAsType(source, R.id.linkedin_et, "field 'linkedIn'", EditText.class);
      target.blog = Utils.findRequiredViewAsType(source, R.id.blog_et, "field 'blog'", EditText.class);
      target.bio = Utils.findRequiredViewAsType(source, R.id.bio_et, "field 'bio'", EditText.class);
      target.organizationWebsite = Utils.findRequiredViewAsType(source, R.id.organization_website_et, "field 'organizationWebsite'", EditText.class);
      // contactDetailsHolder is also bound as a plain View, without a cast.
      target.contactDetailsHolder = Utils.findRequiredView(source, R.id.contact_details_holder, "field 'contactDetailsHolder'");
      target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
      // listFilteringNull builds the list in array order: organization, personal, bio, social
      // media, location, contact. The details list below uses the order contact, personal,
      // organization, location, social, bio, so the same index does not name the same section in
      // both lists.
      target.icons = Utils.listFilteringNull(new ImageView[]{Utils.findRequiredViewAsType(source, R.id.organization_details_iv, "field 'icons'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.personal_details_iv, "field 'icons'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.bio_details_iv, "field 'icons'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.social_media_details_iv, "field 'icons'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.location_details_iv, "field 'icons'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.contact_details_iv, "field 'icons'", ImageView.class)});
      target.details = Utils.listFilteringNull(new TextView[]{Utils.findRequiredViewAsType(source, R.id.contact_details_txt, "field 'details'", TextView.class), Utils.findRequiredViewAsType(source, R.id.personal_details_txt, "field 'details'", TextView.class), Utils.findRequiredViewAsType(source, R.id.organization_details_txt, "field 'details'", TextView.class), Utils.findRequiredViewAsType(source, R.id.location_details_txt, "field 'details'", TextView.class), Utils.findRequiredViewAsType(source, R.id.social_details_txt, "field 'details'", TextView.class), Utils.findRequiredViewAsType(source, R.id.bio_details_txt, "field 'details'", TextView.class)});
   }

   @Override
   public final void unbind() {
      AttendeeProfileActivity target = this.activity;
      if(target != null) {
         // activity is nulled before the fields, so a repeated unbind finds null and throws.
         this.activity = null;
         target.attendeePhotoIV = null;
         target.first_name_et = null;
         target.last_name_et = null;
         target.pronouns_et = null;
         target.pronounsSpinner = null;
         target.pronounsSelfDescribe = null;
         target.position_et = null;
         target.organization_et = null;
         target.city_et = null;
         target.state_et = null;
         target.stateSpinner = null;
         target.country_et = null;
         target.countrySpinner = null;
         target.cell_phone_et = null;
         target.office_phone_et = null;
         target.email_et = null;
         target.questionHolder = null;
         target.stateHider = null;
         target.facebook = null;
         target.twitter = null;
         target.linkedIn = null;
         target.blog = null;
         target.bio = null;
         target.organizationWebsite = null;
         target.contactDetailsHolder = null;
         target.subtitle = null;
         target.icons = null;
         target.details = null;
         // The listener is removed through the kept reference because target.stateHider was
         // already set to null above.
         this.stateHiderView.setOnClickListener(null);
         this.stateHiderView = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
