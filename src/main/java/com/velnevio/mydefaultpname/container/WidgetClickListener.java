/*
 * Decides what a tapped home-screen widget does by checking, in order, a web link, an event filter
 * code paired with action 43, action 44, and then actions 20, 15 and 43. Only the first matching
 * case runs, and any other action code leaves the click with no effect. Every screen is started
 * from the binder's activity.
 */
package com.velnevio.mydefaultpname.container;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.ContainerSearchActivity;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;

import app.intents.Navigator;
import tasks.EventLoadTask;
import app.security.FileNameUtils;
import app.util.StringUtils;

public final class WidgetClickListener implements View.OnClickListener {
	public final TileWallWidgetBinder binder;
    public final HomeScreenWidget widget;

	public WidgetClickListener(final TileWallWidgetBinder binder, final HomeScreenWidget widget) {
        this.binder = binder;
        this.widget = widget;
	}

	@Override
    public void onClick(View v) {
		HomeScreenWidget widget2 = widget;
        // A non-empty web link takes precedence over every action code.
        if(StringUtils.isNotEmpty(widget2.getWebLink())) {
        	if(widget2.getExternalLink()) {
        		Navigator.openLink(binder.activity, widget2.getWebLink());
        	} else {
        		Context activity = binder.activity;
        		String webLink = widget2.getWebLink();
        		// PDF links go to Navigator.openLink, as external links do, instead of into the
        		// in-app web view.
        		if (FileNameUtils.isPdfFile(webLink)) {
        			Navigator.openLink(activity, webLink);
        		} else {
        			Intent intent = new Intent(activity, ContainerWebviewActivity.class);
        			intent.putExtra("webviewUrl", webLink);
        			activity.startActivity(intent);
        		}
        	}
        } else if (StringUtils.isNotEmpty(widget2.getEventFilterCode()) && widget2.getAction()==43) {
			Context activity = binder.activity;
			Intent intent = new Intent(activity, ContainerSearchActivity.class);
			intent.putExtra("eventFilterCodeExtra", widget2.getEventFilterCode());
			activity.startActivity(intent);
		} else {
			TileWallWidgetBinder binder = this.binder;
			if (widget2.getAction() == 44) {
				// Starts an EventLoadTask for the widget's event id, using the binder's activity.
				new EventLoadTask(binder.activity, widget2.getEventIdToLoad()).start();
			} else {
				Context activity = binder.activity;
				int action = widget2.getAction();
				if (action != 20) {
					if (action == 15) {
						Navigator.openSettings(activity, 1);
					} else if (action == 43) {
						Intent intent = new Intent(activity, ContainerSearchActivity.class);
						intent.putExtra("eventFilterCodeExtra", (String) null);
						activity.startActivity(intent);
					}
				} else {
					// Opens this app's own store listing, using the running package name.
					Navigator.openAppStore(activity, activity.getPackageName());
				}
			}
		}
	}
}
