package com.twitter.sdk.android.tweetui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.velnevio.mydefaultpname.photos.PhotoData;
import com.velnevio.mydefaultpname.photos.PhotoDetailsActivity;

import java.util.List;

/**
 * The app's photo pager under a minified name (not a Twitter Kit class): one page per saved
 * photo, its picture loaded from the file it was saved to.
 */
public final class c_2 extends PagerAdapter {
    public final PhotoDetailsActivity activity;
    public final List photos;

    public c_2(PhotoDetailsActivity activity, List photos) {
        this.activity = activity;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of a NullPointerException.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The adapter must add the view to the container itself; the pager only gets the returned
        // key.
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        PhotoData photo = (PhotoData) photos.get(position);
        activity.cacheManager.displayImageWithOptions(image, "file://" + photo.getFilename(), PhotoDetailsActivity.displayOptions);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the ImageView that instantiateItem returned, so the cast to View holds.
        container.removeView((View) object);
    }
}
