/*
 * Touch handler for the home hotspot image. On finger release it maps the touch into image
 * coordinates, then finds the first of eight rectangles held by HomeActivity that contains the
 * point and whose feature is enabled in the config, and opens the matching screen. Rectangles 3
 * and 7 are checked without any config flag, rectangle 4 is active when any of speaker bios,
 * posters, attendees or app users is enabled, and the others each depend on one flag.
 */
package com.velnevio.mydefaultpname.home;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventInfoActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.personal_summary.PersonalSummaryActivity;

import app.intents.Navigator;

import app.util3.NameFormatter;

public final class HotspotTouchListener implements View.OnTouchListener {
    public final HomeActivity activity;

    public HotspotTouchListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View hotspotImage, MotionEvent event) {

        // We're only interested in when the button is released.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Get the xy position of the touch on the image.
            float[] xy = NameFormatter.mapTouchToImage((ImageView) hotspotImage, event);
            float x = xy[0];
            float y = xy[1];

            // 0 means no hotspot matched and falls to the default case, so a touch outside every
            // active rectangle does nothing.
            int buttonNum = 0;
            // The checks run in order and the first match wins, so where rectangles overlap the
            // lower number takes the touch; a disabled feature's rectangle is skipped and the
            // touch can land on a later one.
            if (EventScribeApplication.getConfigInfo().hasPresentations() && activity.hotspotRect1.contains(x, y)) {
                buttonNum = 1;
            } else if (EventScribeApplication.getConfigInfo().hasPosters() && activity.hotspotRect2.contains(x, y)) {
                buttonNum = 2;
            } else if (activity.hotspotRect3.contains(x, y)) {
                buttonNum = 3;
            } else if ((EventScribeApplication.getConfigInfo().showSpeakerBios() || EventScribeApplication.getConfigInfo().hasPosters() ||
                    EventScribeApplication.getConfigInfo().hasAttendees() || EventScribeApplication.getConfigInfo().hasAppUsers()) && activity.hotspotRect4.contains(x, y)) {
                buttonNum = 4;
            } else if (EventScribeApplication.getConfigInfo().hasExhibitors() && activity.hotspotRect5.contains(x, y)) {
                buttonNum = 5;
            } else if (EventScribeApplication.getConfigInfo().hasSocial() && activity.hotspotRect6.contains(x, y)) {
                buttonNum = 6;
            } else if (activity.hotspotRect7.contains(x, y)) {
                buttonNum = 7;
            } else if (EventScribeApplication.getConfigInfo().showAudio() && activity.hotspotRect8.contains(x, y)) {
                buttonNum = 8;
            }

            switch (buttonNum) {
                case 1:
                    Navigator.openMenuFromMap(activity, 2, null);
                    break;
                case 2:
                    Navigator.openPosterMenu(activity, 3, null);
                    break;
                case 3:
                    activity.startActivity(new Intent(activity, EventInfoActivity.class));
                    break;
                case 4:
                    Navigator.openSpeakerList(activity);
                    break;
                case 5:
                    // null is passed where the activity's goto methods take a view.
                    activity.gotoExhibitors(null);
                    break;
                case 6:
                    activity.gotoSocial(null);
                    break;
                case 7:
                    activity.startActivity(new Intent(activity, PersonalSummaryActivity.class));
                    break;
                case 8:
                    // Same call as button 1, so the audio hotspot and the presentations hotspot
                    // open the same menu.
                    Navigator.openMenuFromMap(activity, 2, null);
                    break;
                default:
                    break;
            }
        }
        // Returning true consumes every touch event, including ACTION_DOWN and moves, so the image
        // gets no other touch or click handling.
        return true;
    }
}
