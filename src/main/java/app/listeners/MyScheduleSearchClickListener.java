/*
 * Starts MyScheduleSearchActivity from the clicked view's context through
 * CommonUtils.startActivityOf, after reading that class's static DISPLAY_OPTIONS into a local; the
 * listener keeps no state.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity;

import app.db.CommonUtils;
import image.cache.ImageOptions;

public final class MyScheduleSearchClickListener implements OnClickListener {

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        ImageOptions imageOptions = MyScheduleSearchActivity.DISPLAY_OPTIONS;
        CommonUtils.startActivityOf(context, MyScheduleSearchActivity.class);
    }
}
