/*
 * Booth list adapter for the exhibitor search screen, built on BoothListAdapter with the
 * exhibitor_search_row layout. It supplies the row click handlers: each row's bookmark and visited
 * views get a listener tied to this adapter and that row's booth. Those listeners use the
 * adapter's image loader, callbacks and conference.
 */
package app.exhibitor.list;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;

import app.booths.ui.BoothKeywordRepo;
import app.booths.ui.BoothListAdapter;
import app.image2.ImageLoaderManager;

import java.util.List;

public final class ExhibitorListAdapter extends BoothListAdapter {
    /**
     * Account that BookmarkClickListener hands to BoothSyncSender; it is filled from the
     * application's account details when the adapter is built.
     */
    public AccountDetails account;

    @Override
    public final View.OnClickListener bookmarkClickListener(BoothData d) {
        return new BookmarkClickListener(this, d);
    }

    @Override
    public final View.OnClickListener visitedClickListener(BoothData d) {
        return new VisitedClickListener(this, d);
    }

    public ExhibitorListAdapter(FragmentActivity activity,
                                List objects,
                                BoothKeywordRepo dbDao,
                                int orderingState,
                                ImageLoaderManager imageManager,
                                boolean showExBooths,
                                boolean hideExBoothLogos,
                                Conference conference) {
        super(activity, R.layout.exhibitor_search_row, objects, dbDao, orderingState, true, imageManager, showExBooths, hideExBoothLogos, conference);
        this.account = null;
        this.account = EventScribeApplication.getAccountDetails();
    }
}
