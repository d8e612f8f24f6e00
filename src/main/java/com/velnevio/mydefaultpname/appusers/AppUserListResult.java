/*
 * Carries an image loader and an AppUser list on top of the grouped list adapter it extends, with
 * no behaviour of its own.
 */
package com.velnevio.mydefaultpname.appusers;

import java.util.ArrayList;

import app.image2.ImageLoaderManager;
import app.presenter.adapter.GroupedListAdapter;

public final class AppUserListResult extends GroupedListAdapter {
	public ImageLoaderManager imageLoader;
	
	public ArrayList<AppUser> appUsers;

}
