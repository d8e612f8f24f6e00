/*
 * Handles taps on a contact menu item's favourite control using the owner's dataSource flags. A
 * blocked bookmark or a locked item only posts a 2.5-second PopupEntry on the EventBus in the
 * config's navigation colours; otherwise the bookmark flips and the tapped view is refreshed.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.popup.PopupEntry;
import org.greenrobot.eventbus.EventBus;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;

/**
 * Click listener which toggles the bookmark status, unless bookmarking is locked.
 */
public final class BookmarkClickListener implements View.OnClickListener {

    /**
     * Owning menu item; the click reads and toggles its dataSource bookmark flags.
     */
    public final ContactMenuItem owner;

    public BookmarkClickListener(ContactMenuItem contactMenuItem) {
        this.owner = contactMenuItem;
    }

    @Override
    public final void onClick(View view) {
        // A blocked bookmark chooses its message by its current state: not bookmarked gives the
        // cannot-favourite text, and bookmarked gives the cannot-unfavourite text.
        if (this.owner.dataSource.isBookmarkBlocked() && !this.owner.dataSource.isBookmarked()) {
            EventBus.getDefault().post(new PopupEntry(2500L, EventScribeApplication.getConfigInfo().getCannotFavMessage(), EventScribeApplication.getConfigInfo().getNavBgColor(), EventScribeApplication.getConfigInfo().getNavFgColor()));
        } else if (this.owner.dataSource.isBookmarkBlocked() && this.owner.dataSource.isBookmarked()) {
            EventBus.getDefault().post(new PopupEntry(2500L, EventScribeApplication.getConfigInfo().getCannotUnfavMessage(), EventScribeApplication.getConfigInfo().getNavBgColor(), EventScribeApplication.getConfigInfo().getNavFgColor()));
        } else if (this.owner.dataSource.isLocked()) {
            // A locked, unblocked item reuses the cannot-unfavourite text.
            EventBus.getDefault().post(new PopupEntry(2500L, EventScribeApplication.getConfigInfo().getCannotUnfavMessage(), EventScribeApplication.getConfigInfo().getNavBgColor(), EventScribeApplication.getConfigInfo().getNavFgColor()));
        } else {
            // The toggle runs first, so isBookmarked() below reports the new state; a newly
            // bookmarked item gets the yellow icon.
            this.owner.dataSource.toggleBookmark();
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(this.owner.dataSource.isBookmarked() ? R.drawable.menu2iconfavoriteyellow : R.drawable.menu2iconfavorite);
                return;
            }
            // This branch does not read the bookmark state. Each direct ImageView child gets the
            // owner's tint when the override applies, or colour 0 otherwise.
            if (view instanceof LinearLayout) {
                ViewGroup group = (LinearLayout) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i) instanceof ImageView) {
                        ((ImageView) group.getChildAt(i)).setColorFilter(this.owner.shouldUseTintOverride() ? this.owner.getImageTintValue() : 0);
                    }
                }
            }
        }
    }
}
