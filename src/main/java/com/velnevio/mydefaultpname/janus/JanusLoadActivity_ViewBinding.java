/*
 * Butterknife view binding for the load activity: the constructor copies the root layout, the
 * three secondary-menu views and the toolbar into the activity's fields by id. A required view
 * that is missing makes the lookup fail, and the field name is included in the message. unbind
 * nulls all five fields and the activity reference, and a second call throws
 * IllegalStateException.
 */
package com.velnevio.mydefaultpname.janus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

public class JanusLoadActivity_ViewBinding implements Unbinder {

    public JanusLoadActivity activity;

    public JanusLoadActivity_ViewBinding(JanusLoadActivity janusLoadActivity, View view) {
        this.activity = janusLoadActivity;
        janusLoadActivity.rootView = Utils.findRequiredView(view, R.id.root_layout, "field 'rootView'");
        janusLoadActivity.secondaryMenuIconLayout = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.secondary_menu_icons, "field 'secondaryMenuIconLayout'", LinearLayout.class);
        janusLoadActivity.secondaryMenuBackground = (ImageView) Utils.findRequiredViewAsType(view, R.id.secondary_menu_background_iv, "field 'secondaryMenuBackground'", ImageView.class);
        janusLoadActivity.secondaryMenuLayout = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.secondary_menu, "field 'secondaryMenuLayout'", RelativeLayout.class);
        janusLoadActivity.toolbar = (Toolbar) Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public final void unbind() {
        JanusLoadActivity janusLoadActivity = this.activity;
        if (janusLoadActivity != null) {
            this.activity = null;
            janusLoadActivity.rootView = null;
            janusLoadActivity.secondaryMenuIconLayout = null;
            janusLoadActivity.secondaryMenuBackground = null;
            janusLoadActivity.secondaryMenuLayout = null;
            janusLoadActivity.toolbar = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
