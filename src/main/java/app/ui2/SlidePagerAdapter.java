/*
 * Feeds a ViewPager one view per visible slide, layering each slide image under a drawing bitmap
 * and keeping per-page state in the activity's pageCache. instantiateItem loads the bitmap, builds
 * the overlay and its canvas, and loads or reuses the page's coordinates. For the current page it
 * also asks the activity to show the slide, redraw the overlay and load notes. destroyItem
 * releases a page's bitmap and canvas but leaves the entry and its coordinates in pageCache for
 * reuse. Pager positions start at 0, while pageCache keys and currentPage start at 1.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.exceptions.SlideNotDownloadedException;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.nostra13.universalimageloader.core.c_2;

import imaging.BitmapSize;
import image.cache.ImageOptions;
import pages.SlidePage;
import imaging.ImageViewWrapper;

import java.util.ArrayList;

public final class SlidePagerAdapter extends PagerAdapter {
    public final SlideShowActivity activity;
    public final Presentation presentation;
    public final LayoutInflater inflater;
    public ImageOptions imageLoaderOptions = null;

    public SlidePagerAdapter(SlideShowActivity activity, Presentation presentation) {
        this.activity = activity;
        this.presentation = presentation;
        inflater = activity.getLayoutInflater();
        // A scratch c_2 gets d set to false and c set to true, then a second c_2 built from it
        // becomes the display options passed to every getSlideBitmap call.
        c_2 options = new c_2();
        options.d = false;
        options.c = true;
        imageLoaderOptions = new ImageOptions();
        imageLoaderOptions.displayOptions = null;
        imageLoaderOptions.displayOptions = new c_2(options);
    }

    @Override
    public final int getCount() {
        // Reports at least one page so the pager still shows something when no slides match the
        // hidden and speaker filters; 0 slides gives 1 page, and 5 slides give 5.
        if (presentation.getSlidesCount(activity.showHidden, activity.selectedSpeakerId) == 0) {
            return 1;
        }

        return presentation.getSlidesCount(activity.showHidden, activity.selectedSpeakerId);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity check
        // is enough.
        return view == object;
    }

    /**
     * This takes a view and removes it from the specified container, which is the pager.
     *
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Pager position 0 maps to pageCache key 1.
        int realPosition = position + 1;
        if (activity.pageCache.get(realPosition) != null) {
            SlidePage page = activity.pageCache.get(realPosition);
            page.imageWrapper.cleanup();
            SlidePage.recycleBitmap(page.bitmap);
            // Nulling the bitmap and canvas while keeping the cache entry lets instantiateItem
            // reuse the saved coordinates when the page comes back.
            page.bitmap = null;
            page.canvas = null;
        }
        container.removeView((View) object);
    }

    /**
     * This takes a view and adds it to the specified container, which is the pager.
     *
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final SlideShowActivity activity = this.activity;
        final int realPosition = position + 1;
        final View view = inflater.inflate(R.layout.slide_pager_image, container, false);
        final ImageView pagerImage = (ImageView) view.findViewById(R.id.pager_image);
        final SlidePage slidePage = new SlidePage();
        slidePage.bitmap = null;
        slidePage.canvas = null;
        slidePage.imageWrapper = null;
        slidePage.notesData = null;
        slidePage.coords = null;

        final Bitmap bitmap;
        try {
            bitmap = activity.presentation
                    .getSlideBitmap(realPosition, activity.showHidden, imageLoaderOptions, activity.selectedSpeakerId);
            final BitmapDrawable bDrawable = new BitmapDrawable(activity.getResources(), bitmap);
            // The overlay bitmap is fetched with this same size object, and the canvas below
            // targets the bitmap that the same lookup returns, so strokes drawn on
            // slidePage.canvas appear above the slide in the layered drawable.
            final BitmapSize bitmapSize = new BitmapSize(bitmap.getWidth(), bitmap.getHeight());
            final BitmapDrawable dDrawable = new BitmapDrawable(activity.getResources(),
                    activity.getCachedBitmap(bitmapSize));
            LayerDrawable ld = new LayerDrawable(new Drawable[]{bDrawable, dDrawable});
            pagerImage.setImageDrawable(ld);

            final ImageViewWrapper wrapper = new ImageViewWrapper(pagerImage);

            slidePage.canvas = new Canvas(activity.getCachedBitmap(bitmapSize));
            slidePage.imageWrapper = wrapper;

            slidePage.setView(view);
            final NotesData notesData = activity.findOrCreateNotes(realPosition, activity.selectedSpeakerId);
            slidePage.notesData = notesData;
            ArrayList<CoordsData> coords;

            // Coordinates already cached for this page are reused as they are; otherwise the notes
            // get the selected speaker as presenter id before the coordinates are queried.
            if (activity.pageCache.get(realPosition) != null && activity.pageCache.get(realPosition).coords != null) {
                coords = activity.pageCache.get(realPosition).coords;
                slidePage.coords = coords;
            } else {
                notesData.setPresenterID(String.valueOf(activity.selectedSpeakerId));
                coords = new ArrayList<>(activity.queryCoords(notesData));
                slidePage.coords = coords;
            }

            activity.pageCache.put(realPosition, slidePage);
            // Only the page matching currentPage drives the activity's slide position, mode,
            // overlay drawing, bookmark icon and notes text.
            if (realPosition == activity.currentPage) {
                activity.goToSlide(realPosition);
                activity.restoreMode();
                activity.drawSlideOverlay(slidePage.coords, slidePage.canvas);
                SlideShowActivity.updateBookmarkIcon(activity, realPosition);
                activity.loadNotesText();
            }
            // With no matching slides, the notes text is still loaded.
            if (activity.presentation.getSlidesCount(activity.showHidden, activity.selectedSpeakerId) == 0) {
                activity.loadNotesText();
            }
        } catch (SlideNotDownloadedException e) {
            // A slide that is not yet downloaded skips all setup; a runnable is posted to the UI
            // thread, and the empty view is still added below.
            activity.runOnUiThread(new androidx.activity.b_2(this, 22)

            );
        }
        // Index 0 puts the new view first among the container's children.
        container.addView(view, 0);
        return view;
    }
}
