/*
 * Runs a photo search and lists the results, or shows an instructions image when nothing is found.
 * searchItems limits the query to the current account's app event ID, adds a bookmarked filter
 * when bookmarkFilterEnabled is set, and stores the list in results. onSearchResults builds the
 * row adapter from the data it is given. onItemClick then passes that same stored results list,
 * plus the tapped position, to PhotoDetailsActivity. Because of this, results must still match the
 * rows on screen when a row is tapped.
 */
package com.velnevio.mydefaultpname.photos;

import app.db.SearchFilter;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.work.x_2;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.listable.ESListableAdapter;
import com.nostra13.universalimageloader.core.c_2;

import java.util.ArrayList;
import java.util.List;

import app.availability.TouchInterceptor;

import ads.AdBannerBuilder;

import app.util3.NameFormatter;

import clicks.CoExhibitorItemClickListener;

import app.attendee.ListConfig;

import image.cache.ImageOptions;

import s5.AppInfoDao;

public class PhotoSearchActivity extends BaseActivity2 {
    public static final int defaultPosition = 0;

    public ESListableAdapter adapter = null;
    public List results = null;
    public ImageView instructionsView = null;
    public AppInfoDao searchService = null;

    @Override
    public final void setupViews() {
        menuHelper = x_2.m(16, getConference());
        menuHelper.setTitle("Photos");

        bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader()).build("Default");
    }

    @Override
    public final String getNavTitle() {
        return "Photos";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // searchService is created only in onCreate, so it is null until then and searchItems
        // cannot run before it.
        searchService = new AppInfoDao(getApplicationContext(), 3);

        // Find the instructions image
        instructionsView = (ImageView) findViewById(R.id.photo_instructions_iv);
    }

    @Override
    public final int getSearchLayoutId() {
        return R.layout.photo_search;
    }

    @Override
    public final List searchItems(CharSequence filter) {
        SearchFilter filterSearch = new SearchFilter();
        // Every search asks for the "id" schedule code and is scoped to the account's appEventID.
        // The bookmarked=1 condition is added on top only when bookmarkFilterEnabled is true.
        filterSearch.addScheduleCode("id");
        filterSearch.putCourseField("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());

        if (bookmarkFilterEnabled)
        {
            filterSearch.putCourseField("bookmarked", "1");
        }


        // The list is kept in a field because onItemClick sends this exact list to the details
        // screen.
        this.results = searchService.queryList(filterSearch);
        return this.results;
    }

    @Override
    public final boolean hasSearchHolder() {
        return true;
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
    public final void onItemClick(AdapterView l, View v, int position, long id) {
        // The cast requires queryList to return an ArrayList, which is also Serializable for the
        // intent extra. Any other List type throws ClassCastException here.
        ArrayList photos = (ArrayList)this.results;

        Intent intent = new Intent(this, PhotoDetailsActivity.class);
        // The clicked row position becomes the pager's starting page, so rows must map one to one
        // onto results.
        intent.putExtra("position", position);
        intent.putExtra("photos", photos);
        startActivity(intent);
    }

    @Override
    public final void onSearchResults(List data) {
        this.adapter = new ESListableAdapter(this, R.layout.listable_row_photo, data, new ListConfig(0, 4, null), cacheManager, displayOptions);
        setListAdapter(adapter);

        // With zero results the search holder is hidden and the photohelp bitmap is decoded and
        // shown in place of the list.
        if (data.size() == 0)
        {
            //Load instructions
            findViewById(R.id.search_holder).setVisibility(View.GONE);
            instructionsView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.photohelp));
            instructionsView.setVisibility(View.VISIBLE);
        }
        else {
            instructionsView.setVisibility(View.GONE);
            ListView l = getListView();
            // One TouchInterceptor is both set as the list's touch listener and given to the click
            // listener, so the two share touch state. Fresh listeners are installed on every
            // non-empty result set.
            TouchInterceptor t = new TouchInterceptor();
            l.setOnTouchListener(t);
            l.setOnItemClickListener(new CoExhibitorItemClickListener(3, this, t));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the instructions image when the activity is destroyed.
        NameFormatter.clearImage(instructionsView);
    }


    /**
     * Unlike PhotoDetailsActivity, these options are per instance. The initializer below runs
     * during construction, before onCreate, so displayOptions is ready when onSearchResults builds
     * the adapter.
     */
    public final ImageOptions displayOptions;
    {
        c_2 builder = new c_2();
        builder.e = true;
        builder.d = true;
        builder.c = true;
        builder.h = true;

        ImageOptions opts = new ImageOptions();
        opts.displayOptions = null;
        opts.displayOptions = new c_2(builder);
        displayOptions = opts;
    }
}
