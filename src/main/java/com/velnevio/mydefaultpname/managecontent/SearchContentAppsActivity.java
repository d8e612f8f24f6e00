/*
 * Lists the apps returned by an AppInfoDao query and, on tap, offers delete and browse actions for
 * the chosen app. onCreate builds rounded-corner image display options and the loader; searchItems
 * queries with a loggedIn flag and an ordering schedule code and stores the result in apps;
 * onSearchResults wraps the results in a list adapter. onItemClick reads the tapped AppInfo from
 * that adapter and shows a dialog of three actions handled by a DialogClickListener.
 */
package com.velnevio.mydefaultpname.managecontent;

import app.db.SearchFilter;

import app.dialog.DialogClickListener;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.view.ViewStyler;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListMenuConfig;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.listable.ESListableAdapter;
import com.nostra13.universalimageloader.core.c_2;

import app.attendee.ListConfig;

import java.io.File;
import java.util.List;

import image.cache.FileCache;
import image.cache.ImageOptions;

import s5.AppInfoDao;

public class SearchContentAppsActivity extends BaseActivity2 {
    public ESListableAdapter appAdapter = null;
    public AppInfoDao appLoader = null;
    public ImageOptions imageOptions;
    public final ListConfig listConfig = new ListConfig(0, 5, null);
    public List apps;

    @Override
	public final void setupViews() {
        // A fresh menu config replaces the current one before its title is set to the content
        // manager string.
        menuHelper = new LeadListMenuConfig(13, null);
        
        menuHelper.setTitle(getString(R.string.content_manager));
    }

    @Override
    public final List searchItems(CharSequence charSequence) {
		SearchFilter filter = new SearchFilter();
		filter.addFlag("loggedIn");
		filter.addScheduleCode("ordering");
        apps = this.appLoader.queryList(filter);

    	return apps;
    }

    @Override
    public final boolean hasSearchHolder() {
        return false;
    }

    @Override
    public final boolean hasSessionInfoBar() {
        return false;
    }

    @Override
    public final boolean hasBookmarkFilter() {
        return false;
    }

    @Override
    public final void onSearchResults(List results) {
        // imageOptions must already be built by onCreate; cacheManager comes from the base class.
        appAdapter = new ESListableAdapter(this, R.layout.listable_container_row, results, listConfig, cacheManager, imageOptions);
        setListAdapter(appAdapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Unlike SearchContentActivity, the base onCreate runs first here and appLoader is
        // assigned after it.
        super.onCreate(savedInstanceState);

        c_2 loaderOptions = new c_2();
        loaderOptions.e = true;
        loaderOptions.d = true;
        loaderOptions.c = true;
        loaderOptions.h = true;
        // Corners are rounded with a radius of 12 passed through g_2.i, and a margin of 0.
        com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer viewStyler = new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(android.support.v4.media.session.g_2.i(12.0F), 0);
        loaderOptions.i = viewStyler;
        
        imageOptions = new ImageOptions();
		imageOptions.displayOptions = null;
		imageOptions.displayOptions = new c_2(loaderOptions);
        
        appLoader = new AppInfoDao(getApplicationContext(), 8);
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
    	// Relies on appAdapter, which exists only once onSearchResults has run.
    	final AppInfo item = (AppInfo) appAdapter.getItem(position);
    	CharSequence[] dialogItems = new CharSequence[] {
    			getString(com.velnevio.csievents.R.string.delete_full_account),
    			getString(com.velnevio.csievents.R.string.delete_large_files),
    			getString(com.velnevio.csievents.R.string.browse_content_to_delete)};
    			
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle(item.getEventName());
    	// The album cover becomes the dialog icon only when a cached file exists; otherwise the
    	// dialog has no icon.
    	File icon = FileCache.getCachedFile(item.getEventAlbumCover());

    	if (icon != null) {
    	    Drawable logo = Drawable.createFromPath(icon.getAbsolutePath());
    	    builder.setIcon(logo);
    	}
    	
    	// The tapped item goes to the listener so the chosen action applies to that app.
    	DialogClickListener dialogListener = new DialogClickListener(0, this, item);
    	builder.setItems(dialogItems, dialogListener);
    	
    	builder.show();
    }
}
