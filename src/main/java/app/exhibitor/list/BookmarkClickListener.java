/*
 * Handles the bookmark icon on one row of the exhibitor list. A tap swaps the icon image, flips
 * the booth's bookmarked flag between "1" and "0", saves it through the adapter's callbacks and
 * posts a BoothBookmarkEvent. It then pushes the booth to BoothSyncSender with the adapter's
 * account and queues an event reload.
 */
package app.exhibitor.list;

import android.view.View;
import android.widget.ImageView;

import app.dao.EventEntityDao;
import sync.data.DatabaseHelper;
import app.intents.Navigator;
import app.booths.ui.BoothSyncSender;
import app.util.StringUtils;
import com.velnevio.mydefaultpname.booths.BoothData;
import lombok.RequiredArgsConstructor;
import org.greenrobot.eventbus.EventBus;

@RequiredArgsConstructor
public final class BookmarkClickListener implements View.OnClickListener {
    public final ExhibitorListAdapter adapter;
    public final BoothData booth;

    @Override
    public void onClick(View v) {
        if (StringUtils.isTrue(this.booth.getBookmarked())) {
            // The clicked view is cast to ImageView, so this listener must only be attached to
            // image views.
            this.adapter.imageLoader.displayImageSync((ImageView) v, "drawable://2131231004");
            this.booth.setBookmarked("0");
        } else {
            this.adapter.imageLoader.displayImageSync((ImageView) v, "drawable://2131231005");
            this.booth.setBookmarked("1");
        }
        this.adapter.callbacks.updateRecord(this.booth);
        EventBus bus = EventBus.getDefault();
        BoothBookmarkEvent e = new BoothBookmarkEvent();
        e.booth = this.booth;
        bus.post(e);
        new BoothSyncSender(new DatabaseHelper(this.adapter.getContext(), this.adapter.conference), new EventEntityDao(this.adapter.getContext(), 26), this.adapter.account).syncBooth(this.booth);
        Navigator.queueEventLoad(this.adapter.getContext(), this.adapter.conference.getEventId());
    }
}
