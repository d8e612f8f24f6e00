/*
 * Reacts to the image loader's completion and failure callbacks by switching on kind and casting
 * target to the screen that kind expects; kinds other than 3 do nothing. For kind 3 the downloaded
 * file matters, not the bitmap, since the map page is given the cached file.
 */
package loading;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.velnevio.csievents.R;

import java.io.File;

import app.exhibitor.list.ExhibitorMapFragment;
import app.exhibitor.list.MapPageClient;
import image.cache.FileCache;

/**
 * What follows an image download; kind picks the job.
 * Kind 3: the exhibitor map image is cached, so the map page is loaded with it.
 */
public final class ImageLoadCallback extends SimpleImageLoadingListener {
    public final Object target;
    public final int kind;

    public ImageLoadCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        switch (kind) {
            case 3:
                ExhibitorMapFragment fragment = (ExhibitorMapFragment) target;
                // The bitmap argument is unused. The file is looked up in the cache by uri, and a
                // null result skips the reload.
                File f = FileCache.getCachedFile(imageUri);
                // A null mapView leaves the screen unchanged.
                if (f != null && fragment.mapView != null) {
                    // Clearing the cache, disk files included, makes the page load anew rather
                    // than reuse an earlier copy.
                    fragment.mapView.clearCache(true);
                    fragment.mapView.loadUrl("file:///android_asset/exhibitor_map.html");
                    fragment.mapView.setWebViewClient(new MapPageClient(fragment, f));
                }
                break;
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        switch (kind) {
            case 3:
                // No map image: only the loading indicator goes, as when none is configured.
                View loading = ((ExhibitorMapFragment) target).findViewWithId(R.id.loading);
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                break;
        }
    }
}
