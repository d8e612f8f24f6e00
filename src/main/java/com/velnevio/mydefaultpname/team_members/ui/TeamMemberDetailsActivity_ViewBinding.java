/*
 * Constructing this binding looks up each required view of the team member details layout by id in
 * the source view and assigns it to the activity, two of them through setters.
 * findRequiredViewAsType throws, naming the field, when a view is absent or of the wrong type.
 * unbind later resets only the two setter-backed layouts and marks the binding as spent.
 */
package com.velnevio.mydefaultpname.team_members.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

/**
 * Binding for activity TeamMemberDetailsActivity
 */
public class TeamMemberDetailsActivity_ViewBinding implements Unbinder {

    /**
     * target is held until unbind nulls it, and the null marks the binding as used up.
     */
    public TeamMemberDetailsActivity target;

    public TeamMemberDetailsActivity_ViewBinding(TeamMemberDetailsActivity target, View source) {
        this.target = target;

        // These are assigned directly, so the activity's fields must not be private.
        target.twitterHandle = Utils.findRequiredViewAsType(source, R.id.twitter_handle_txt, "field 'twitterHandle'", TextView.class);
        target.cellPhone = Utils.findRequiredViewAsType(source, R.id.cell_phone_txt, "field 'cellPhone'", TextView.class);
        target.officePhone = Utils.findRequiredViewAsType(source, R.id.office_phone_txt, "field 'officePhone'", TextView.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email_txt, "field 'email'", TextView.class);
        target.position = Utils.findRequiredViewAsType(source, R.id.position_txt, "field 'position'", TextView.class);
        target.organization = Utils.findRequiredViewAsType(source, R.id.org_txt, "field 'organization'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'name'", TextView.class);
        target.teamMemberPic = Utils.findRequiredViewAsType(source, R.id.team_member_pic, "field 'teamMemberPic'", ImageView.class);
        target.biography = Utils.findRequiredViewAsType(source, R.id.bio_wv, "field 'biography'", WebView.class);
        target.tertiaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_background_iv, "field 'tertiaryMenuBackground'", ImageView.class);
        // The two tertiary menu layouts go through setters instead of fields, and they are the
        // only views unbind resets.
        target.setTertiaryMenuLayout(Utils.findRequiredViewAsType(source, R.id.tertiary_menu, "field 'tertiaryMenuLayout'", RelativeLayout.class));
        target.setTertiaryMenuIconLayout(Utils.findRequiredViewAsType(source, R.id.tertiary_menu_icons, "field 'tertiaryMenuIconLayout'", LinearLayout.class));
        target.socialGrid = Utils.findRequiredViewAsType(source, R.id.social_grid, "field 'socialGrid'", TableLayout.class);
    }

    @Override
    public final void unbind() {
        TeamMemberDetailsActivity target = this.target;
        // A second unbind throws here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The directly assigned views keep their references on the activity after unbind.
        target.setTertiaryMenuLayout(null);
        target.setTertiaryMenuIconLayout(null);
    }
}
