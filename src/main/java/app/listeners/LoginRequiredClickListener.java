/*
 * Gates a menu tap on whether any events are stored. It queries EventEntityDao with an empty
 * SearchFilter; an empty result shows a login toast, and any other result forwards the owner's
 * statsUrl to its navigator.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.db.SearchFilter;
import app.dao.EventEntityDao;

import com.velnevio.csievents.R;

/**
 * Asks the user to log in to an event first; otherwise passes the item's id to the navigator.
 */
public final class LoginRequiredClickListener implements View.OnClickListener {

    public final StatsMenuItem owner;

    public LoginRequiredClickListener(StatsMenuItem statsMenuItem) {
        this.owner = statsMenuItem;
    }

    @Override
    public final void onClick(View view) {
        StatsMenuItem menuListAdapter = this.owner;
        // A new DAO and query run on every tap; the owner's activity is cast to Context, and 9 is
        // passed as it stands.
        if (new EventEntityDao((Context) menuListAdapter.activity, 9).queryList(new SearchFilter()).size() == 0) {
            Toast.makeText(view.getContext(), view.getContext().getString(R.string.janus_please_login_to_event), Toast.LENGTH_LONG).show();
        } else {
            menuListAdapter.navigator.onMessage(menuListAdapter.statsUrl);
        }
    }
}
