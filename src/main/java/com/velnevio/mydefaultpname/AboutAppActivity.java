/*
 * Shows the about_app layout and, in setupViews, assigns the menu helper and an ad banner.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;

import androidx.work.x_2;

import ads.AdBannerBuilder;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;

public class AboutAppActivity extends BaseActivity {
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about_app);
	}
	
	
	@Override
	public final void setupViews() {
		menuHelper = x_2.m(1, getConference2());
		
		// Without app info, the banner comes from the application-wide container info and is
		// labelled "Event"; otherwise app info and the data loader feed it, and it is labelled
		// "Default".
		if (getAppInfo() == null) {
			bannerLoader = new AdBannerBuilder(EventScribeApplication.getContainerInfo(), cacheManager).build("Event");
		} else {
			bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader()).build("Default");
		}
	}
}
