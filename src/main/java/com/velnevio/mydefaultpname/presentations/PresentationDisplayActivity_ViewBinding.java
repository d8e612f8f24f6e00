/*
 * Finds each view the presentation detail screen uses in the given root view and stores it in the
 * matching field of the activity, then clears those fields on unbind. Each lookup is required, so
 * a layout that lacks one of these IDs, or holds a view of another type there, fails while binding
 * rather than later when the field is used. Binding happens once in the constructor, and unbind
 * may run only once.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

/**
 * Provides views bindings and unbinding for {@link PresentationDisplayActivity}
 */
public class PresentationDisplayActivity_ViewBinding implements Unbinder {
	/**
	 * Activity that receives the views; it is null after unbind, which is how a repeated unbind is
	 * caught.
	 */
	public PresentationDisplayActivity target;

	public PresentationDisplayActivity_ViewBinding(PresentationDisplayActivity target, View source) {
		this.target = target;

		// Each description string names the target field and appears in the error raised when that
		// view is missing or has the wrong type.
		target.track = Utils.findRequiredViewAsType(source, R.id.track_banner_tv, "field 'track'", TextView.class);
		target.blueLabelTv = Utils.findRequiredViewAsType(source, R.id.blue_label_tv, "field 'blueLabelTv'", TextView.class);
		target.yellowLabelTv = Utils.findRequiredViewAsType(source, R.id.yellow_label_tv, "field 'yellowLabelTv'", TextView.class);
		target.redLabelTv = Utils.findRequiredViewAsType(source, R.id.red_label_tv, "field 'redLabelTv'", TextView.class);
		target.thumbnail = Utils.findRequiredViewAsType(source, R.id.img_slides, "field 'thumbnail'", ImageView.class);
		target.session = Utils.findRequiredViewAsType(source, R.id.session_tv, "field 'session'", TextView.class);
		// title and time use IDs from the butterknife R class, not the app's R, so the layout must
		// declare views with those IDs.
		target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
		target.boostPresentationNotes = Utils.findRequiredViewAsType(source, R.id.boostPresentationNotes, "field 'boostPresentationNotes'", TextView.class);
		// about_presentation and customPresFieldsWebView are WebViews, so the layout must hold
		// WebViews at these two IDs.
		target.about_presentation = Utils.findRequiredViewAsType(source, R.id.about_presentation, "field 'about_presentation'", WebView.class);
		target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
		target.time = Utils.findRequiredViewAsType(source, butterknife.R.id.time, "field 'time'", TextView.class);
		target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
		target.cmeCredit = Utils.findRequiredViewAsType(source, R.id.cmeCredit, "field 'cmeCredit'", TextView.class);
		target.customPresFieldsWebView = Utils.findRequiredViewAsType(source, R.id.customPresFieldsWebView, "field 'customPresFieldsWebView'", WebView.class);
		target.slideCountDisplay = Utils.findRequiredViewAsType(source, R.id.slide_count, "field 'slideCountDisplay'", TextView.class);
		target.hasAudioText = Utils.findRequiredViewAsType(source, R.id.has_audio_text, "field 'hasAudioText'", TextView.class);
		target.sponsorHolder = Utils.findRequiredViewAsType(source, R.id.sponsor_holder, "field 'sponsorHolder'", RelativeLayout.class);
		target.sponsorsView = Utils.findRequiredViewAsType(source, R.id.sponsors, "field 'sponsorsView'", LinearLayout.class);
		target.presenterHolder = Utils.findRequiredViewAsType(source, R.id.presenter_holder_ll, "field 'presenterHolder'", LinearLayout.class);
		target.badgeHolder = Utils.findRequiredViewAsType(source, R.id.badge_holder_gl, "field 'badgeHolder'", GridLayout.class);
		target.sponsoredByLabel = Utils.findRequiredViewAsType(source, R.id.sponsored_by, "field 'sponsoredByLabel'", TextView.class);
		target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
		target.secondaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu, "field 'secondaryMenuLayout'", RelativeLayout.class);
		target.secondaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.secondary_menu_background_iv, "field 'secondaryMenuBackground'", ImageView.class);
		target.secondaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu_icons, "field 'secondaryMenuIconLayout'", LinearLayout.class);
		target.tertiaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu, "field 'tertiaryMenuLayout'", RelativeLayout.class);
		target.tertiaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_background_iv, "field 'tertiaryMenuBackground'", ImageView.class);
		target.tertiaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_icons, "field 'tertiaryMenuIconLayout'", LinearLayout.class);
	}

	@Override
	public final void unbind() {
		// Copies target to a local and nulls the field first, so a second call throws
		// IllegalStateException instead of clearing the fields twice.
		PresentationDisplayActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Each field set in the constructor is nulled here so the activity drops its view
		// references; a field added to the constructor must also be cleared here.
		target.track = null;
		target.blueLabelTv = null;
		target.yellowLabelTv = null;
		target.redLabelTv = null;
		target.thumbnail = null;
		target.session = null;
		target.title = null;
		target.boostPresentationNotes = null;
		target.about_presentation = null;
		target.date = null;
		target.time = null;
		target.location = null;
		target.cmeCredit = null;
		target.customPresFieldsWebView = null;
		target.slideCountDisplay = null;
		target.hasAudioText = null;
		target.sponsorHolder = null;
		target.sponsorsView = null;
		target.presenterHolder = null;
		target.badgeHolder = null;
		target.sponsoredByLabel = null;
		target.scrollview = null;
		target.secondaryMenuLayout = null;
		target.secondaryMenuBackground = null;
		target.secondaryMenuIconLayout = null;
		target.tertiaryMenuLayout = null;
		target.tertiaryMenuBackground = null;
		target.tertiaryMenuIconLayout = null;
	}
}
