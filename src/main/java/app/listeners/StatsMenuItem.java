/*
 * A menu item whose icon, click handler, content description and lock state all switch on the type
 * fixed at construction. Type 0 reads statsUrl as a button id to choose its icon. Type 1 stays
 * locked while EventEntityDao returns no events. Other types use the stats icon and string and the
 * superclass lock. The no-argument constructor makes a type-2 item with the stats endpoint preset.
 */
package app.listeners;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import app.dao.EventEntityDao;
import app.dialogs.ClickHandler;
import app.db.SearchFilter;

import com.velnevio.csievents.R;

/**
 * Menu item whose behaviour depends on the <i>type</i> passed in during construction.
 *
 * <ol>
 *     <li>Type 0: a Janus home button, its icon chosen by its id.
 *     <li>Type 1: the event list, which needs a logged-in event.
 *     <li>Any other type: the stats menu item.
 * </ol>
 */
public final class StatsMenuItem extends  MenuButtonBuilder {
    public final int type;
    // The stats endpoint for the stats item; the button id for type 0.
    public String statsUrl;

    public StatsMenuItem(int type) {
        this.type = type;
    }

    @Override
    public final int getIconResource() {
        switch (type) {
            case 0:
                String str = this.statsUrl;
                // Type 0 needs statsUrl set before the icon is requested. Ids other than 100, 101,
                // 104, 105 and 127 fall back to the home icon; "102", for example, gives home.
                if (str.equals("100")) {
                    return R.drawable.ic_janus_find_event_flag;
                }
                if (str.equals("101")) {
                    return R.drawable.ic_janus_calender_upcoming;
                }
                if (str.equals("104")) {
                    return R.drawable.ic_janus_setting_gear;
                }
                if (str.equals("105")) {
                    return R.drawable.ic_janus_search_whit;
                }
                return (str.equals("127")) ? R.drawable.ic_lms_icon : R.drawable.home;
            case 1:
                return R.drawable.ic_janus_event_list;
            default:
                return R.drawable.ic_stats;
        }
    }

    @Override
    public final View.OnClickListener createDefaultClickListener() {
        switch (type) {
            case 0:
                // Type 0 and the default case both build a ClickHandler, with 14 and 18
                // respectively.
                return new ClickHandler(this, 14);
            case 1:
                return new LoginRequiredClickListener(this);
            default:
                return new ClickHandler(this, 18);
        }
    }

    @Override
    public final CharSequence getContentDescription(Context context) {
        switch (type) {
            case 0:
                return "";
            case 1:
                return "";
            default:
                String str = null;
                // A null context or null Resources leaves str null, and String.valueOf then
                // returns the text "null" instead of throwing.
                if (context != null) {
                    Resources resources = context.getResources();
                    if (resources != null) {
                        str = resources.getString(R.string.stats);
                    }
                }
                return String.valueOf(str);
        }
    }

    @Override
    public boolean isLocked() {
        switch (type) {
            case 0:
                return false;
            case 1:
                // The lock is recomputed with a fresh DAO query on every call, the same check that
                // LoginRequiredClickListener makes on tap.
                return new EventEntityDao((Context) activity, 9).queryList(new SearchFilter()).size() == 0;
            default:
                return super.isLocked();
        }
    }

    public StatsMenuItem() {
        this.type = 2;
        this.statsUrl = "https://www.stats-host.example/app/velriVik/endpoints/stats.asp?lfp=";
    }
}
