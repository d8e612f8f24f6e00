/*
 * Click handler for a booth row's visited button: it flips the booth's visited flag between "1"
 * and "0" and shows the matching image through the adapter's image loader. It then saves the booth
 * through the adapter's callbacks, passes it on for syncing and queues a reload of the
 * conference's event, the same sequence the bookmark handler follows.
 */
package app.booths.ui;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.booths.BoothData;

import com.nostra13.universalimageloader.core.e_2;

import app.dao.EventEntityDao;
import app.intents.Navigator;

import app.util.StringUtils;

import sync.data.DatabaseHelper;

public final class VisitedClickListener implements View.OnClickListener {
    public final BoothListAdapter adapter;

    public final BoothData booth;

    public VisitedClickListener(BoothListAdapter adapter, BoothData booth) {
        this.adapter = adapter;
        this.booth = booth;
    }

    @Override
    public void onClick(View v) {
        // The current flag decides both the image shown and the value stored, so a second click
        // undoes the first.
        if (StringUtils.isTrue(booth.getVisited())) {
            adapter.imageLoader.displayImage((ImageView)v, "drawable://2131231435");
            booth.setVisited("0");
        } else {
            adapter.imageLoader.displayImage((ImageView)v, "drawable://2131231436");
            booth.setVisited("1");
        }

        adapter.callbacks.updateRecord(booth);
        // Unlike the bookmark handler, this takes the account from the conference rather than from
        // the adapter.
        new e_2(new DatabaseHelper(adapter.getContext(),adapter.conference),
                20,
                new EventEntityDao(adapter.getContext(), 26),
                adapter.conference.getAccount()).E(booth);

        Navigator.queueEventLoad(adapter.getContext(), adapter.conference.getEventId());
    }
}
