/*
 * Finds the button container and the quality image by id for a PosterQualitySelectionActivity, and
 * clears them again. Each lookup throws if its view is missing or of another type. unbind() nulls
 * both fields and its own target, so a second call throws IllegalStateException.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

/**
 * Binding for activity PosterQualitySelectionActivity
 */
public class PosterQualitySelectionActivity_ViewBinding implements Unbinder {

    public PosterQualitySelectionActivity target;

    public PosterQualitySelectionActivity_ViewBinding(PosterQualitySelectionActivity target, View source) {
        this.target = target;

        target.buttonHolder = Utils.findRequiredViewAsType(source, R.id.button_holder, "field 'buttonHolder'", LinearLayout.class);
        target.posterQualityImage = Utils.findRequiredViewAsType(source, R.id.poster_quality_iv, "field 'posterQualityImage'", ImageView.class);
    }

    @Override
    public final void unbind() {
        PosterQualitySelectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttonHolder = null;
        target.posterQualityImage = null;
    }
}
