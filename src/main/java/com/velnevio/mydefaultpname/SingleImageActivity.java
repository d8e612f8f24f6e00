/*
 * Shows one image loaded from the URI in the uriExtra intent extra, with a progress bar and a
 * share menu item. onCreate binds the views, builds two c_2-based option sets and starts the load
 * into the image view through cacheManager with a SingleImageLoadingListener. onDestroy calls
 * cancel on the ImageViewWrapper held in the view's tag, if one is there. The share item passes
 * the same URI to Navigator.openShareable.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.work.x_2;

import butterknife.BindView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.images.ImageShareable;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.c_2;

import imaging.ImageViewWrapper;

import image.cache.FileCache;
import image.cache.ImageOptions;

import app.intents.Navigator;

/**
 * This class is responsible for displaying a single image based on a full uri.
 */
public class SingleImageActivity extends BaseActivity {
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.image_iv) ImageView image;

    public ImageOptions fullImageOptions = null;
    /**
     * Read once from the uriExtra extra in onCreate and reused by the share action.
     */
    public String imageUri;
    public SingleImageLoadingListener loadListener = null;
    public ImageOptions imageOptions = null;

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void setupViews() {
        menuHelper = x_2.m(14, getConference2());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FileCache.getInstance();
        setContentAndBind(R.layout.single_image);

        imageUri = getIntent().getStringExtra("uriExtra");
        c_2 default_builder = new c_2();
        default_builder.e = false;
        default_builder.d = false;
        default_builder.f = ImageScaleType.NONE;
        ImageOptions default_so = new ImageOptions();
        imageOptions = default_so;
        imageOptions.displayOptions = new c_2(default_builder);

        c_2 full_builder = new c_2();
        full_builder.e = false;
        full_builder.c = true;
        ImageOptions full_so = new ImageOptions();
        fullImageOptions = full_so;
        fullImageOptions.displayOptions = new c_2(full_builder);
        
        loadListener = new SingleImageLoadingListener(this, 0);

        SingleImageLoadingListener imageListener = new SingleImageLoadingListener(this, 1);
        // The load uses imageOptions, and imageListener is handed the load callbacks.
        cacheManager.displayImageWithOptionsAndListener(image, imageUri, imageOptions, imageListener);

    }

    @Override
    public final void onDestroy()
    {
    	super.onDestroy();
    	// When the tag is set it holds an ImageViewWrapper; cancelling it stops work for a view
    	// that is going away.
    	if(image.getTag() != null)
			((ImageViewWrapper) image.getTag()).cancel();
    }
    
    @Override
	public final boolean onOptionsItemSelected(MenuItem item) {
			if(item.getItemId() == R.id.share){
                // Shares the URI that was loaded, together with the conference.
                Navigator.openShareable(this, new ImageShareable(imageUri, getConference2()));
				return true;
			}else {
				return super.onOptionsItemSelected(item);	
			}
	}
}
