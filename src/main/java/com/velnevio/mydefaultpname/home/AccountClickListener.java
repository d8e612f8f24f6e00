package com.velnevio.mydefaultpname.home;

import android.view.View;

import com.velnevio.mydefaultpname.EventScribeApplication;

import com.velnevio.mydefaultpname.gcm.FcmRegistrationService;

/**
 * Registers the device for the notifications of the application account's event, with this
 * activity's config.
 */
public final class AccountClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public AccountClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FcmRegistrationService.registerForEvent(EventScribeApplication.getAccountDetails(),
                activity.getConfigInfo(), v.getContext());
    }
}
