package com.velnevio.mydefaultpname.home;

import android.view.View;

import com.velnevio.mydefaultpname.EventScribeApplication;

import app.util.StringUtils;

/**
 * Opens the account using the application's account details with this activity's config and data
 * helper.
 */
public final class AccountClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public AccountClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StringUtils.openAccount(EventScribeApplication.getAccountDetails(),
                activity.getConfigInfo(), activity.dataHelper, v.getContext());
    }
}
