/*
 * Shows event details as HTML passed in by the caller, in a scrollable WebView, with an empty
 * navigation title and a "More Info" banner.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.work.x_2;

import ads.AdBannerBuilder;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;

public class AboutEventActivity extends BaseActivity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about_event);

		final WebView aboutEventWV = (WebView) findViewById(R.id.webview);
		aboutEventWV.setVerticalScrollBarEnabled(true);
		// The intent extra "about_event_html" must hold a String; it is rendered with utf-8
		// encoding and no base URL.
		aboutEventWV.loadDataWithBaseURL(null, (String) getIntent()
				.getSerializableExtra("about_event_html"), null, "utf-8", null);
	}

	@Override public final String getNavTitle() {return "";}

	@Override
	public final void setupViews() {
		menuHelper = x_2.m(16, getConference2());
		
		bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader()).build("More Info"); 
	}
}
