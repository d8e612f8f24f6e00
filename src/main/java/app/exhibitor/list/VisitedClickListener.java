/*
 * Handles the visited icon on one row of the exhibitor list. A tap swaps the icon image, flips the
 * booth's visited flag between "1" and "0", saves it through the adapter's callbacks and posts a
 * BoothSelectEvent. It then passes the booth to e_2's E with the conference's account and queues
 * an event reload.
 */
package app.exhibitor.list;

import android.view.View;
import android.widget.ImageView;

import app.dao.EventEntityDao;
import sync.data.DatabaseHelper;
import app.intents.Navigator;
import app.util.StringUtils;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.nostra13.universalimageloader.core.e_2;
import lombok.RequiredArgsConstructor;
import org.greenrobot.eventbus.EventBus;

@RequiredArgsConstructor
public final class VisitedClickListener implements View.OnClickListener {
    public final ExhibitorListAdapter adapter;
    public final BoothData booth;

    @Override
    public void onClick(View v) {
        // As with the bookmark icon, the clicked view must be an ImageView, and any value
        // StringUtils.isTrue rejects counts as not visited and becomes "1".
        if (StringUtils.isTrue(this.booth.getVisited())) {
            this.adapter.imageLoader.displayImageSync((ImageView) v, "drawable://2131231435");
            this.booth.setVisited("0");
        } else {
            this.adapter.imageLoader.displayImageSync((ImageView) v, "drawable://2131231436");
            this.booth.setVisited("1");
        }
        this.adapter.callbacks.updateRecord(this.booth);
        EventBus bus = EventBus.getDefault();
        BoothSelectEvent e = new BoothSelectEvent();
        e.booth = this.booth;
        bus.post(e);
        new e_2(new DatabaseHelper(this.adapter.getContext(), this.adapter.conference), 20, new EventEntityDao(this.adapter.getContext(), 26), this.adapter.conference.getAccount()).E(this.booth);
        Navigator.queueEventLoad(this.adapter.getContext(), this.adapter.conference.getEventId());
    }
}
