/*
 * Finds a mission by id in the event config and builds its screen in code, without a layout file.
 * onCreate reads the id extra and hands the first matching mission to showMission, which sets a
 * vertical layout with the icon above the title as the content view and puts the short title in
 * the action bar. setupViews only builds the ad banner loader.
 */
package com.velnevio.mydefaultpname.missions;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.AdBannerBuilder;

import com.velnevio.mydefaultpname.base.BaseActivity;

/**
 * Shows one mission of the missions tile, found by the "missionId" int extra: its icon from the
 * missions' image base url and its title.
 */
public class MissionDetailsActivity extends BaseActivity {

	@Override
	public final void setupViews() {
		bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader()).build("Default");
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the extra the id is -1; when no mission matches, no content view is set here.
		int missionId = getIntent().getIntExtra("missionId", -1);
		MissionJson missions = getConference2().getConfig().getMissions();
		for (Mission mission : missions.getMissionList()) {
			// Null entries are skipped and the first matching id wins.
			if (mission != null && mission.getId() == missionId) {
				showMission(mission, missions.getImageBaseUrl());
				return;
			}
		}
	}

	public final void showMission(Mission mission, String imageBaseUrl) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);

		ImageView icon = new ImageView(this);
		icon.setAdjustViewBounds(true);
		layout.addView(icon);
		cacheManager.displayImage(icon, imageBaseUrl + "/" + mission.getIcon());

		TextView title = new TextView(this);
		title.setGravity(Gravity.CENTER);
		title.setText(mission.getTitle());
		layout.addView(title);

		setContentView(layout);
		setActionBarTitle(mission.getShortTitle());
	}
}
