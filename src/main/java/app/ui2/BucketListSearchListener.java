/*
 * Handles clicks on a bucket list control by starting the content search activity through an
 * explicit intent built from the held activity.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.BucketListActivity;
import com.velnevio.mydefaultpname.managecontent.SearchContentAppsActivity;

public final class BucketListSearchListener implements View.OnClickListener {
	public final BucketListActivity activity;

	public BucketListSearchListener(BucketListActivity a) {
		activity = a;
	}

	@Override
	public void onClick(final View v) {
		activity.startActivity(new Intent(activity, SearchContentAppsActivity.class));
	}
}
