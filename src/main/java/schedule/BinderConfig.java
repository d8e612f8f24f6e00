/*
 * Binds the bookmark icon view of a schedule row. Rows without a presentation, and session
 * headers, are hidden; other rows go to PresentationFavIconBinder built from the two public
 * fields, which must be set before the first bind.
 */
package schedule;

import android.view.View;

import com.velnevio.mydefaultpname.meeting.ScheduleRow;
import com.velnevio.mydefaultpname.presentations.PresentationFavIconBinder;

import app.bookmark.BookmarkClickListener;
import app.image2.ImageLoaderManager;
import app.recycler.sections.ViewBinder;

/**
 * Bookmark icon of a My Schedule row. Presentations show their bookmark and toggle it on a tap;
 * meetings and session headers have none.
 */
public final class BinderConfig implements ViewBinder {
    public ImageLoaderManager cacheManager;
    public BookmarkClickListener bookmarkClickListener;

    @Override
    public void bound(View view) {
    }

    @Override
    public void bind(View view, Object item, int position) {
        ScheduleRow row = (ScheduleRow) item;
        if (row.presentation == null || row.isSessionHeader) {
            view.setVisibility(View.GONE);
            return;
        }
        // The view is made visible again because a recycled view may have been hidden by an
        // earlier meeting or header row.
        view.setVisibility(View.VISIBLE);
        // A new binder is made for each bind, so the current values of the two fields are always
        // the ones used.
        new PresentationFavIconBinder(cacheManager, bookmarkClickListener).bind(view, row.presentation, position);
    }
}
