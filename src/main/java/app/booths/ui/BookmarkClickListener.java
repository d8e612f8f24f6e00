/*
 * Click handler for a booth row's bookmark button: it flips the booth's bookmarked flag between
 * "1" and "0" and swaps the button image to the URI that BoothListAdapter.getView uses for the new
 * state. It then saves the booth through the adapter's callbacks, sends it with BoothSyncSender
 * and queues a reload of the conference's event.
 */
package app.booths.ui;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.booths.BoothData;

import app.dao.EventEntityDao;
import app.intents.Navigator;

import app.util.StringUtils;

import sync.data.DatabaseHelper;

public final class BookmarkClickListener implements View.OnClickListener {
    public final BoothListAdapter adapter;

    public final BoothData booth;

    public BookmarkClickListener(BoothListAdapter adapter, BoothData booth) {
        this.adapter = adapter;
        this.booth = booth;
    }

    @Override
    public void onClick(View v) {
        // The current flag decides both the new image and the new value, so clicking twice
        // restores the original state.
        if (StringUtils.isTrue(booth.getBookmarked())) {
            adapter.imageLoader.displayImage((ImageView) v, "drawable://2131231004");
            booth.setBookmarked("0");
        } else {
            adapter.imageLoader.displayImage((ImageView) v, "drawable://2131231005");
            booth.setBookmarked("1");
        }

        adapter.callbacks.updateRecord(booth);
        // The account is the one the adapter took from the application when it was built, not the
        // conference's account.
        new BoothSyncSender(new DatabaseHelper(adapter.getContext(),adapter.conference),
                new EventEntityDao(adapter.getContext(), 26),
                adapter.account).syncBooth(booth);
        Navigator.queueEventLoad(adapter.getContext(), adapter.conference.getEventId());
    }
}
