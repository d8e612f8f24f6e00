/*
 * Click listener that starts NewsSearchActivity with an explicit intent built on the home
 * activity; the clicked view is not used.
 */
package com.velnevio.mydefaultpname.home;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.news.NewsSearchActivity;

public final class NewsSearchClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public NewsSearchClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HomeActivity activity = this.activity;
        activity.startActivity(new Intent(activity, NewsSearchActivity.class));
    }
}
