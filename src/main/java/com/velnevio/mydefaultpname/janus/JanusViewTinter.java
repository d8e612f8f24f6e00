/*
 * Butterknife Action that tints each view it is applied to with the color given at construction,
 * picking the method by a type code. Types 0 and 1 pass the view as an ImageView, with the color,
 * to the same com.bumptech.glide.e_2.D call. Other types set a TextView's text color, and the
 * index argument is not used.
 */
package com.velnevio.mydefaultpname.janus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Action;

import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity;

import image.cache.ImageOptions;

public final class JanusViewTinter implements Action {
    public final int type;
    public final int color;

    public JanusViewTinter(int color, int type) {
        this.type = type;
        this.color = color;
    }

    @Override
    public final void apply(View view, int index) {
        switch (this.type) {
            case 0:
                ImageOptions imageOptions = JanusFindEventsFragment.imageOptions;
                com.bumptech.glide.e_2.D((ImageView) view, this.color);
                return;
            case 1:
                ImageView imageView = (ImageView) view;
                int flags = AttendeeProfileActivity.DEFAULT_FLAGS;
                com.bumptech.glide.e_2.D(imageView, this.color);
                return;
            default:
                TextView textView = (TextView) view;
                int textFlags = AttendeeProfileActivity.DEFAULT_FLAGS;
                textView.setTextColor(this.color);
                return;
        }
    }
}
