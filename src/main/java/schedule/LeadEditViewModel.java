/*
 * Loads a schedule row's image into an ImageView. A valid URL goes through the image loader with
 * the shared options; anything else shows the row's icon resource.
 */
package schedule;

import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.meeting.ScheduleRow;

import app.image2.ImageLoaderManager;
import app.recycler.sections.ViewBinder;
import image.cache.ImageOptions;

/**
 * Image of a My Schedule row: the slide thumbnail of a presentation that has slides, otherwise the
 * row's icon (a meeting or a presentation).
 */
public final class LeadEditViewModel implements ViewBinder {
    public final ImageLoaderManager cacheManager;
    public final ImageOptions imageOptions;

    /**
     * Both values are kept for every bind, and the options apply to each URL load.
     */
    public LeadEditViewModel(ImageLoaderManager cacheManager, ImageOptions imageOptions) {
        this.cacheManager = cacheManager;
        this.imageOptions = imageOptions;
    }

    @Override
    public void bound(View view) {
    }

    @Override
    public void bind(View view, Object item, int position) {
        ScheduleRow row = (ScheduleRow) item;
        ImageView image = (ImageView) view;
        // URLUtil.isValidUrl is false for empty text, so a row without an image URL falls through
        // to its icon.
        if (URLUtil.isValidUrl(row.imageUrl)) {
            cacheManager.displayImageWithOptions(image, row.imageUrl, imageOptions);
        } else {
            // A load still pending for the row this view showed before must not replace the icon.
            cacheManager.cancelDisplay(image);
            image.setImageResource(row.iconRes);
        }
    }
}
