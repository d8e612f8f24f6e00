/*
 * The photo list and starting index arrive as intent extras ("photos" and "position"), and the
 * pager is filled from that list. The share menu item wraps the photo on the current page in a
 * PhotoShareable and hands it to Navigator. displayOptions is built once per class load and shared
 * by every instance.
 */
package com.velnevio.mydefaultpname.photos;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;
import androidx.work.x_2;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.nostra13.universalimageloader.core.c_2;

import java.util.List;

import image.cache.ImageOptions;

import app.intents.Navigator;

/**
 * Display multiple images in a ViewPager, starting at the chosen position.
 *
 */
public class PhotoDetailsActivity extends BaseActivity {
    public List photos = null;
    public ViewPager pager = null;

    @Override
    public final void setupViews() {
        menuHelper = x_2.m(14, getConference());
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects a Serializable List under "photos"; PhotoSearchActivity puts an ArrayList there.
        // If the extra is absent this is null and the adapter receives null.
        photos = (List) getIntent().getSerializableExtra("photos");
        setContentView(R.layout.photo_view);
        
        com.twitter.sdk.android.tweetui.c_2 adapter = new com.twitter.sdk.android.tweetui.c_2(this, photos);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // A missing "position" extra opens the first page.
        int position = getIntent().getIntExtra("position", 0);
        pager.setCurrentItem(position);


    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            // The pager's current page indexes directly into photos, so each element must be a
            // PhotoData or the cast throws ClassCastException.
            PhotoData pdata = (PhotoData)photos.get(pager.getCurrentItem());

            Navigator.openShareable(this, new PhotoShareable(pdata, this.getConference()));
            return true;
        }

        // Every other menu item falls through to the base activity's handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static and final, so the options are created in the static block below and reused across
     * instances.
     */
    public static final ImageOptions displayOptions;

    static{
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
