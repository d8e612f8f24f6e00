/*
 * Gives the exhibitor details screen its bookmark and schedule behavior for the single booth held
 * in fragment.booth. Every method reads that field at call time, so once BoothRefreshListener
 * reloads the booth these calls act on the fresh object. Toggling saves the booth, syncs it,
 * queues an event reload and then posts BoothBookmarkEvent2, which ExhibitorListFragment uses to
 * copy the flag into its own list.
 */
package app.exhibitor.list;

import app.bookmark.Bookmarkable;
import app.dao.EventEntityDao;
import sync.data.DatabaseHelper;
import app.intents.Navigator;
import app.booths.ui.BoothSyncSender;
import app.schedule.ScheduleActions;
import app.util.StringUtils;
import lombok.RequiredArgsConstructor;
import org.greenrobot.eventbus.EventBus;

/**
 * Defines bookmark functionality for exhibitor details fragment.
 */
@RequiredArgsConstructor
public final class BookmarkActionsHandler implements ScheduleActions, Bookmarkable {
    public final ExhibitorDisplayFragment fragment;

    @Override
    public boolean hasNotes() {
        return false;
    }

    @Override
    public boolean hasRating() {
        return false;
    }

    /** A booth's bookmark is never refused. */
    @Override
    public boolean isBookmarkBlocked() {
        return false;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isBookmarked() {
        return StringUtils.isTrue(this.fragment.booth.getBookmarked());
    }

    @Override
    public void toggleBookmark() {
        // The flag is stored as a string, "1" when set and "0" when cleared; any value
        // StringUtils.isTrue rejects counts as unbookmarked and is turned into "1".
        if (StringUtils.isTrue(this.fragment.booth.getBookmarked())) {
            this.fragment.booth.setBookmarked("0");
        } else {
            this.fragment.booth.setBookmarked("1");
        }
        this.fragment.boothRepository.updateRecord(this.fragment.booth);
        new BoothSyncSender(new DatabaseHelper(this.fragment.getContext(), this.fragment.getConference()), new EventEntityDao(this.fragment.getContext(), 26), this.fragment.getConference().getAccount()).syncBooth(this.fragment.booth);
        Navigator.queueEventLoad(this.fragment.getContext(), this.fragment.getConference().getEventId());
        EventBus.getDefault().post(new BoothBookmarkEvent2(this.fragment.booth));
    }

    @Override
    public void onShown() {
        EventBus.getDefault().post(new BoothShownEvent(this.fragment.booth));
    }
}
