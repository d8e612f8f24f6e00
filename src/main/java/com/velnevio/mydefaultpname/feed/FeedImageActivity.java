/*
 * Shows one feed photo full screen and offers saving, email and text-message sharing of it.
 * onCreate reads the FeedData from the launching intent and wraps it in a FeedImageShareable. It
 * colours the share bar and the status bar with the navigation colours from ConfigInfo, builds the
 * display options, and starts loading the photo through cacheManager with imageLoadListener. The
 * share handlers use the file that FeedImageShareable returns from FileCache for the photo.
 * onDestroy cancels whatever wrapper is held in the image view's tag.
 */
package com.velnevio.mydefaultpname.feed;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Telephony;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import app.qrcode.AppPermissions;
import imaging.ImageViewWrapper;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity3;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import calendar.CalendarHelper;
import image.cache.ImageOptions;

import java.io.File;

/**
 * This activity handles the display of the full screen image and the sharing functionality
 */
public class FeedImageActivity extends BaseActivity3 {


    public static final int DEFAULT_CODE = 0;

    @BindView(R.id.toolbar) Toolbar toolbar;

    //Buttons
    @BindView(R.id.save) TextView save;
    @BindView(R.id.email) TextView email;
    @BindView(butterknife.R.id.text) TextView text;
    @BindView(R.id.share_buttons) LinearLayout shareButtons;

    //Image
    @BindView(R.id.image_iv) ImageView image;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.root_view) View rootView;
    
    public FeedImageShareable shareable;

    public FeedData feedData;


    public ImageOptions thumbnailOptions = null;


    public FeedImageLoadListener imageLoadListener = null;
    public FeedImageLoadListener progressListener = null;


    public ImageOptions imageOptions = null;
    
    @Override
    public final int getLayoutId() {
		return R.layout.feed_image_activity;
	}
    
	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbar);
        // The intent must carry a FeedData under "feedDataExtra", because the shareable and the
        // photo load below both read from it.
        feedData = (FeedData) getIntent().getParcelableExtra("feedDataExtra");

        shareable = new FeedImageShareable(feedData);

        //Populate toolbar share button colors
        ConfigInfo info = getConfigInfo();

        int fg = info.getNavigationForegroundColor();
        int bg = info.getNavigationBackgroundColor();

        // States and colours pair up by position: checked views get the background colour and
        // unchecked views get the foreground colour.
        int[][] states = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}};
        int[] colors = new int[]{bg, fg};
        ColorDrawable shareButtonBackgroundColor = new ColorDrawable(bg);
        ColorStateList shareButtonTextColor = new ColorStateList(states, colors);


        shareButtons.setBackground(shareButtonBackgroundColor);


        // Only direct children of the share bar are coloured. TextViews get the foreground text
        // colour, ImageViews are passed with that colour to com.bumptech.glide.e_2.D, and other
        // view types are left as they are.
        for(int i = 0; i < shareButtons.getChildCount(); i++) {
            View v = shareButtons.getChildAt(i);
            if(v instanceof TextView) {
                ((TextView) v).setTextColor(fg);
            } else if (v instanceof ImageView) {
                com.bumptech.glide.e_2.D(((ImageView) v), fg);
            }
        }

        //Status bar
        CalendarHelper.applyBarColors(this, info.getNavigationForegroundColor(), info.getNavigationBackgroundColor());

        // The full-size options use ImageScaleType.NONE. The thumbnail options below come from
        // their own builder instance, so changing one set does not change the other.
        com.nostra13.universalimageloader.core.c_2 imageBuilder = new com.nostra13.universalimageloader.core.c_2();
        imageBuilder.e = false;
        imageBuilder.d = false;
        imageBuilder.f = ImageScaleType.NONE;
        imageOptions = new ImageOptions();
        imageOptions.displayOptions = new com.nostra13.universalimageloader.core.c_2(imageBuilder);

        com.nostra13.universalimageloader.core.c_2 thumbnailBuilder = new com.nostra13.universalimageloader.core.c_2();
        thumbnailBuilder.e = false;
        thumbnailBuilder.c = true;
        thumbnailOptions = new ImageOptions();
        thumbnailOptions.displayOptions = new com.nostra13.universalimageloader.core.c_2(thumbnailBuilder);

        // Each FeedImageLoadListener gets this activity and a distinct integer: 0 here, 1 for the
        // image load, and 2 for the save permission request.
        progressListener = new FeedImageLoadListener(this, 0);

        imageLoadListener = new FeedImageLoadListener(this, 1);

        // Only the full image is loaded here, and imageLoadListener receives the load callbacks.
        cacheManager.displayImageWithOptionsAndListener(image, feedData.getPhoto(), imageOptions, imageLoadListener);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Styles the toolbar with an empty title and the empty menu resource in the navigation
        // colours. Returning true keeps the menu shown.
        new ToolbarStyler("", R.menu.empty, getConfigInfo().getNavigationForegroundColor(), getConfigInfo().getNavigationBackgroundColor()).styleToolbar(toolbar, menu, getMenuInflater());
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // A non-null tag on the image view must be an ImageViewWrapper, because it is cast without
        // a check before cancel() is called.
        if(image.getTag() != null) {
            ImageViewWrapper wrapper = (ImageViewWrapper) image.getTag();
            wrapper.cancel();
        }
    }

    @OnClick(R.id.save)
    public void saveClicked() {
        // Saving starts with a permission request for AppPermissions.SAVE_PERMISSIONS, and the
        // listener created with 2 handles the result.
        requestPermissions(AppPermissions.SAVE_PERMISSIONS, new FeedImageLoadListener(this, 2));
    }

    @OnClick(R.id.email)
    public void emailClicked() {
        com.twitter.sdk.android.tweetui.l_2.d(this, null, null, null, shareable.getShareFile());
    }

    @OnClick(butterknife.R.id.text)
    public void textClicked() {
        File f = shareable.getShareFile();
        // Builds an ACTION_SEND intent that carries the cached photo as a PNG stream.
        Intent sms = new Intent(android.content.Intent.ACTION_SEND);
        sms.setData(Uri.parse("sms:"));
        sms.setType("image/png");
        Uri uri = com.twitter.sdk.android.tweetui.l_2.r(this, f);
        // The read-grant flag lets the receiving app open the content URI from l_2.r. The
        // new-document flag opens the send screen as its own entry in recents.
        sms.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sms.putExtra(Intent.EXTRA_STREAM, uri);
        // When a default SMS app is set, the intent is aimed at it directly. A null package leaves
        // the choice of app to the system.
        String smsPkgName = Telephony.Sms.getDefaultSmsPackage(this);
        if(smsPkgName != null)
            sms.setPackage(smsPkgName);


        startActivity(sms);
    }
}
