/*
 * Binds a TeamMember's bookmark state to an ImageView. Bookmarked members show one drawable and
 * all others another. The member is stored as the view tag, so the shared click listener receives
 * a view tagged with its member.
 */
package app.teammembers;

import android.view.View;
import android.widget.ImageView;

import app.image2.ImageLoaderManager;
import app.recycler.sections.ViewBinder;
import app.bookmark.BookmarkClickListener;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import app.util.StringUtils;

/**
 * View Binder for managing team member bookmark images.
 */
public final class BookmarkImageBinder implements ViewBinder {

    /**
     * Bookmark click listener.
     */
    public BookmarkClickListener clickListener;

    /**
     * Image loader.
     */
    public ImageLoaderManager imageLoader;

    @Override
    public final void bind(final View view, final Object item, final int position) {
        final TeamMember member = (TeamMember) item;
        final ImageView bookmark = (ImageView) view;

        // Only a value that StringUtils.isTrue accepts counts as bookmarked; any other value shows
        // the second image.
        if (StringUtils.isTrue(member.getBookmarked())) {
            imageLoader.displayImage(bookmark, "drawable://2131231005");
        } else {
            imageLoader.displayImage(bookmark, "drawable://2131231004");
        }

        // The tag and listener are reset on every bind, so a recycled view never keeps a previous
        // member.
        bookmark.setTag(member);
        bookmark.setOnClickListener(clickListener);
    }

    @Override
    public void bound(final View view) {
        final ImageView bookmark = (ImageView) view;
    }
}
