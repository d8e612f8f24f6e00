/*
 * Handles clicks on the container search screen by starting the content search activity through an
 * explicit intent, with the held activity serving as both launcher and intent context.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.ContainerSearchActivity;
import com.velnevio.mydefaultpname.managecontent.SearchContentAppsActivity;

public final class ContainerSearchListener implements View.OnClickListener {
	public final ContainerSearchActivity activity;

	public ContainerSearchListener(ContainerSearchActivity a) {
		activity = a;
	}

	@Override
	public void onClick(final View v) {
		activity.startActivity(new Intent(activity, SearchContentAppsActivity.class));
	}
}
