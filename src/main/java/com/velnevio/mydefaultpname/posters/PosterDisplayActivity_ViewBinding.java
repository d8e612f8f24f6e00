/*
 * Attaches twenty views of a poster display screen to the fields of a PosterDisplayActivity, and
 * detaches them again. The constructor finds each view by id under source and assigns it straight
 * into the activity's field, so the activity can use the views as soon as the binding exists.
 * unbind() undoes this by nulling every field and the stored target. It can run only once, and any
 * later call throws.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

/**
 * Binding for activity PosterDisplayActivity
 */
public class PosterDisplayActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose fields are filled in. unbind() sets it to null, which is how a repeated
     * unbind is detected.
     */
    public PosterDisplayActivity target;

    /**
     * Every lookup is required. If an id is missing under source, or the view found is not of the
     * stated class, Butter Knife throws, and the quoted field name appears in that error message.
     */
    public PosterDisplayActivity_ViewBinding(PosterDisplayActivity target, View source) {
        this.target = target;

        target.blueLabelTv = Utils.findRequiredViewAsType(source, R.id.blue_label_tv, "field 'blueLabelTv'", TextView.class);
        target.yellowLabelTv = Utils.findRequiredViewAsType(source, R.id.yellow_label_tv, "field 'yellowLabelTv'", TextView.class);
        target.redLabelTv = Utils.findRequiredViewAsType(source, R.id.red_label_tv, "field 'redLabelTv'", TextView.class);
        target.posterThumbnail = Utils.findRequiredViewAsType(source, R.id.poster_thumbnail_iv, "field 'posterThumbnail'", ImageView.class);
        target.track = Utils.findRequiredViewAsType(source, R.id.track_tv, "field 'track'", TextView.class);
        target.room = Utils.findRequiredViewAsType(source, R.id.room_tv, "field 'room'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title'", TextView.class);
        target.primaryPresenterLabel = Utils.findRequiredViewAsType(source, R.id.primary_presenter_label_tv, "field 'primaryPresenterLabel'", TextView.class);
        target.primaryPresenterName = Utils.findRequiredViewAsType(source, R.id.primary_presenter_name_tv, "field 'primaryPresenterName'", TextView.class);
        target.dateTime = Utils.findRequiredViewAsType(source, R.id.date_time_tv, "field 'dateTime'", TextView.class);
        target.posterAbstract = Utils.findRequiredViewAsType(source, R.id.poster_abstract_wv, "field 'posterAbstract'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.posterDate = Utils.findRequiredViewAsType(source, R.id.poster_date_tv, "field 'posterDate'", TextView.class);
        target.posterTime = Utils.findRequiredViewAsType(source, R.id.poster_time_tv, "field 'posterTime'", TextView.class);
        target.audio = Utils.findRequiredViewAsType(source, R.id.has_audio_tv, "field 'audio'", TextView.class);
        target.secondaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu, "field 'secondaryMenuLayout'", RelativeLayout.class);
        target.secondaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.secondary_menu_background_iv, "field 'secondaryMenuBackground'", ImageView.class);
        target.secondaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu_icons, "field 'secondaryMenuIconLayout'", LinearLayout.class);
        target.badgeHolder = Utils.findRequiredViewAsType(source, R.id.badge_holder_gl, "field 'badgeHolder'", GridLayout.class);
        target.posterAuthorHolder = Utils.findRequiredViewAsType(source, R.id.poster_author_holder_ll, "field 'posterAuthorHolder'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        // The target is copied to a local and the field is cleared before the views are nulled. A
        // second unbind() therefore finds null and throws IllegalStateException instead of
        // clearing twice.
        PosterDisplayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the activity's reference to each bound view, in the same set the constructor
        // filled.
        target.blueLabelTv = null;
        target.yellowLabelTv = null;
        target.redLabelTv = null;
        target.posterThumbnail = null;
        target.track = null;
        target.room = null;
        target.title = null;
        target.primaryPresenterLabel = null;
        target.primaryPresenterName = null;
        target.dateTime = null;
        target.posterAbstract = null;
        target.progressBar = null;
        target.posterDate = null;
        target.posterTime = null;
        target.audio = null;
        target.secondaryMenuLayout = null;
        target.secondaryMenuBackground = null;
        target.secondaryMenuIconLayout = null;
        target.badgeHolder = null;
        target.posterAuthorHolder = null;
    }
}
