/*
 * Keeps one BasicProfileActivity, fixed at construction, and passes each clicked View to it
 * unchanged.
 */
package com.velnevio.mydefaultpname.account;

import android.view.View;

/**
 * Forwards clicks to the activity's sendInfo handler.
 */
public final class SendInfoClickListener implements View.OnClickListener {
	public final BasicProfileActivity activity;

	public SendInfoClickListener(BasicProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendInfo(v);
	}
}
