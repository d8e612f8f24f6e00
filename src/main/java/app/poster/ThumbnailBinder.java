/*
 * Binds a poster row's thumbnail. When the poster's bitmap exists, the image URL comes from the
 * key given at construction and loads through the image loader with fixed options and a listener;
 * otherwise the view is hidden.
 */
package app.poster;

import android.view.View;
import android.widget.ImageView;

import app.feed.ui.SponsorClickListener;
import app.image2.ImageLoaderManager;
import app.recycler.sections.ViewBinder;
import com.velnevio.mydefaultpname.posters.PosterData;
import image.cache.ImageOptions;

public final class ThumbnailBinder implements ViewBinder {
    public final String thumbnailKey;
    public final ImageLoaderManager imageLoader;
    public final ImageOptions displayOptions;

    public ThumbnailBinder(String thumbnailKey, ImageLoaderManager imageLoader,
            ImageOptions displayOptions) {
        this.thumbnailKey = thumbnailKey;
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
    }

    @Override
    public void bind(View view, Object data, int position) {
        PosterData posterData = (PosterData) data;
        ImageView posterThumbnail = (ImageView) view;

        if (posterData.bmpExists()) {
            // INVISIBLE, not GONE, keeps the thumbnail's layout space while the image loads. It is
            // set on every bind, so a recycled view also starts hidden rather than showing the old
            // row's image.
            posterThumbnail.setVisibility(View.INVISIBLE);

            String photoUrl = posterData.getThumbnailURL(thumbnailKey);

            // A new SponsorClickListener is built on every bind, together with the shared display
            // options.
            imageLoader.displayImageWithOptionsAndListener(posterThumbnail, photoUrl,
                    displayOptions, new SponsorClickListener(28));
        } else {
            // GONE collapses the thumbnail slot entirely for posters with no bitmap.
            posterThumbnail.setVisibility(View.GONE);
        }
    }

    @Override
    public void bound(View view) {
        ImageView posterThumbnail = (ImageView) view;
    }
}
