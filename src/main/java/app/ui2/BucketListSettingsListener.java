/*
 * Forwards a click, with the clicked view, to the bucket list activity's settings navigation,
 * which decides what opens.
 */
package app.ui2;

import android.view.View;

import com.velnevio.mydefaultpname.BucketListActivity;

public final class BucketListSettingsListener implements View.OnClickListener {
	public final BucketListActivity activity;

	public BucketListSettingsListener(BucketListActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.gotoSettings(v);
	}
}
