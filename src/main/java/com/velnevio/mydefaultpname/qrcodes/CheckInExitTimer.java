/*
 * Counts down once and then closes the check-in scanner. It dismisses the activity's dialog as its
 * flags require, then either finishes the activity or restarts it with its own intent, depending
 * on the activity's check-in mode.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.os.CountDownTimer;

public final class CheckInExitTimer extends CountDownTimer {

	public final boolean dialogShown;
	public final CheckInScannerActivity activity;
	public final boolean dismissExtra;
	
	public CheckInExitTimer(boolean dialogShown, CheckInScannerActivity activity, boolean dismissExtra, long timeInFuture) {
		// Ticks every 100 ms, but onTick does nothing, so only the total duration matters.
		super(timeInFuture, 100);
		this.dialogShown = dialogShown;
		this.activity = activity;
		this.dismissExtra = dismissExtra;
	}
	
    @Override
    public final void onFinish() {
        if (!dialogShown) {
            activity.getDialog().dismiss();
        }
        
        if (dismissExtra) {
            activity.getDialog().dismiss();
        }

        // Mode 1 only closes the screen; any other mode relaunches it with the intent it was
        // started with.
        if (activity.checkInMode == 1) {
            activity.finish();
        } else {
            activity.finish();
            activity.startActivity(activity.getIntent());
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Do nothing.
    }
}
