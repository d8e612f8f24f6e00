/*
 * Forwards a click, with the clicked view, to the container search activity's settings navigation;
 * no state is kept besides that activity.
 */
package app.ui2;

import android.view.View;

import com.velnevio.mydefaultpname.ContainerSearchActivity;

public final class ContainerSettingsListener implements View.OnClickListener {
	public final ContainerSearchActivity activity;

	public ContainerSettingsListener(ContainerSearchActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.gotoSettings(v);
	}
}
