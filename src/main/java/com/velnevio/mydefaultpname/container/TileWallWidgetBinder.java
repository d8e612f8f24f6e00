/*
 * Supplies click listeners for home-screen widgets on the tile wall: each request builds a new
 * WidgetClickListener tied to this binder, and the binder exposes the activity those listeners
 * start screens from.
 */
package com.velnevio.mydefaultpname.container;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;

import app.home.countdown.ClickListenerProvider;
import app.support2.AppHooks;
import s5.AppInfoDao;

public final class TileWallWidgetBinder implements ClickListenerProvider {
	public final ContainerTileWallActivity activity;
    public final AppHooks tileWallHelper;

	public TileWallWidgetBinder(ContainerTileWallActivity activity, AppHooks tileWallHelper, AppInfoDao appInfoDao) {
		this.activity = activity;
        this.tileWallHelper = tileWallHelper;
	}

    @Override
    public final View.OnClickListener getClickListener(HomeScreenWidget widget) {
        // A new listener per call, so each widget's listener holds its own widget reference.
        return new WidgetClickListener(this, widget);
    }
}
