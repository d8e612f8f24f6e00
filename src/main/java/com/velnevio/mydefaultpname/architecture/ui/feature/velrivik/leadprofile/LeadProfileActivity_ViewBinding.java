/*
 * Binds the lead profile screen's views onto a LeadProfileActivity and releases them again. The
 * constructor resolves each of the 25 views by id beneath the root view and casts it to the type
 * the activity field expects. unbind() clears the same 25 fields in the same order and may be
 * called only once. Adding a view means changing the constructor and unbind together, or the
 * activity keeps a reference after unbinding.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

/**
 * 
 * 线索资料
 *
 */
public final class LeadProfileActivity_ViewBinding implements Unbinder {

    /**
     * Set only between construction and unbind; null afterwards marks the bindings as cleared.
     */
    public LeadProfileActivity target;

    /**
     * Every lookup is required, so a missing id or a view of another class makes the call fail,
     * and the quoted field name appears in that error. Views are taken from source, not from the
     * activity, so source must contain all 25 ids.
     */
    public LeadProfileActivity_ViewBinding(LeadProfileActivity target, View source) {
        this.target = target;
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressbar'", ProgressBar.class);
        // This background field is bound as a RelativeLayout, while the tertiary background below
        // is an ImageView. Each activity field type must accept the class named in its lookup.
        target.bottomMenuBackground = Utils.findRequiredViewAsType(source, R.id.lead_profile_bottom_menu_background_iv, "field 'bottomMenuBackground'", RelativeLayout.class);
        target.leadRating = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_rating, "field 'leadRating'", RatingBar.class);
        target.leadProfilePic = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_pic, "field 'leadProfilePic'", ImageView.class);
        target.leadName = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_name, "field 'leadName'", AppCompatTextView.class);
        target.leadDesignation = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_designation, "field 'leadDesignation'", AppCompatTextView.class);
        target.leadWork = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_work, "field 'leadWork'", AppCompatTextView.class);
        target.leadPlace = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_place, "field 'leadPlace'", AppCompatTextView.class);
        target.leadBannerLinearLayout = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_banners, "field 'leadBannerLinearLayout'", LinearLayout.class);
        // The LinkedIn, presentation and Twitter icons are all AppCompatImageView, so their
        // activity fields must be that type or a supertype.
        target.leadLinkedin = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_linkedin, "field 'leadLinkedin'", AppCompatImageView.class);
        target.leadPresentation = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_presentation, "field 'leadPresentation'", AppCompatImageView.class);
        target.leadTwitter = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_twitter, "field 'leadTwitter'", AppCompatImageView.class);
        target.llContactInformation = Utils.findRequiredViewAsType(source, R.id.ll_contact_information, "field 'llContactInformation'", LinearLayout.class);
        target.leadCellPhone = Utils.findRequiredViewAsType(source, R.id.lead_profile_cell_phone, "field 'leadCellPhone'", AppCompatTextView.class);
        target.leadOfficePhone = Utils.findRequiredViewAsType(source, R.id.lead_profile_office_phone, "field 'leadOfficePhone'", AppCompatTextView.class);
        target.leadEmail = Utils.findRequiredViewAsType(source, R.id.lead_profile_email, "field 'leadEmail'", AppCompatTextView.class);
        target.leadBiographyTitle = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_biography, "field 'leadBiographyTitle'", AppCompatTextView.class);
        target.leadBiographyDetail = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_biography_Detail, "field 'leadBiographyDetail'", AppCompatTextView.class);
        target.leadNotes = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_notes, "field 'leadNotes'", AppCompatTextView.class);
        target.llQuestions = Utils.findRequiredViewAsType(source, R.id.llQuestions, "field 'llQuestions'", LinearLayout.class);
        target.leadNotesDetail = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_notes_detail, "field 'leadNotesDetail'", AppCompatTextView.class);
        // The id llActions resolves to a RecyclerView, so the layout element with that id must be
        // one.
        target.leadActions = Utils.findRequiredViewAsType(source, R.id.llActions, "field 'leadActions'", RecyclerView.class);
        // The tertiary menu's container, background and icon row are bound as separate fields, so
        // each can be addressed on its own.
        target.tertiaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu, "field 'tertiaryMenuLayout'", RelativeLayout.class);
        target.tertiaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_background_iv, "field 'tertiaryMenuBackground'", ImageView.class);
        target.tertiaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_icons, "field 'tertiaryMenuIconLayout'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        LeadProfileActivity target = this.target;
        // Reads target into a local before clearing the field, so the nulling below still reaches
        // the activity, while a repeated call sees null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Dropping each view reference lets the views be released while the activity object itself
        // lives on.
        target.progressbar = null;
        target.bottomMenuBackground = null;
        target.leadRating = null;
        target.leadProfilePic = null;
        target.leadName = null;
        target.leadDesignation = null;
        target.leadWork = null;
        target.leadPlace = null;
        target.leadBannerLinearLayout = null;
        target.leadLinkedin = null;
        target.leadPresentation = null;
        target.leadTwitter = null;
        target.llContactInformation = null;
        target.leadCellPhone = null;
        target.leadOfficePhone = null;
        target.leadEmail = null;
        target.leadBiographyTitle = null;
        target.leadBiographyDetail = null;
        target.leadNotes = null;
        target.llQuestions = null;
        target.leadNotesDetail = null;
        target.leadActions = null;
        target.tertiaryMenuLayout = null;
        target.tertiaryMenuBackground = null;
        target.tertiaryMenuIconLayout = null;
    }
}
