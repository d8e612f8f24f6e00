/*
 * Binds a row's bookmark icon. It picks one of two drawable URIs from the poster's bookmarked
 * flag, displays that URI through the image loader, and sends taps to the shared click listener
 * with the poster attached to the view.
 */
package app.poster;

import android.view.View;
import android.widget.ImageView;

import app.image2.ImageLoaderManager;
import app.recycler.sections.ViewBinder;
import app.bookmark.BookmarkClickListener;
import com.velnevio.mydefaultpname.posters.PosterData;
import app.util.StringUtils;

public final class BookmarkIconBinder implements ViewBinder {
    /**
     * Both fields are public, non-final and never set in this class, so they must be assigned
     * before the first bind.
     */
    public ImageLoaderManager imageLoader;
    public BookmarkClickListener clickListener;

    @Override
    public void bind(View view, Object data, int position) {
        PosterData posterData = (PosterData) data;
        ImageView bookmarkImageView = (ImageView) view;

        String bookmarkUri;

        // StringUtils.isTrue decides the state from the string flag. Any value it does not accept
        // as true picks the second drawable.
        if (StringUtils.isTrue(posterData.getBookmarked())) {
            bookmarkUri = "drawable://2131231005";
        } else {
            bookmarkUri = "drawable://2131231004";
        }

        imageLoader.displayImage(bookmarkImageView, bookmarkUri);
        // The tag is reset on every bind, so the listener can read which poster a tap belongs to,
        // even on a recycled view.
        bookmarkImageView.setTag(posterData);
        bookmarkImageView.setOnClickListener(clickListener);
    }

    @Override
    public void bound(View view) {
        ImageView bookmarkImageView = (ImageView) view;
    }
}
