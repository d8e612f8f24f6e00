/*
 * Click listener that forwards every click to the activity's gotoSettings method, passing along
 * the view that was clicked.
 */
package com.velnevio.mydefaultpname.container;

import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
	public final ContainerTileWallActivity activity;

	public SettingsClickListener(final ContainerTileWallActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
    	activity.gotoSettings(v);
    }
}
