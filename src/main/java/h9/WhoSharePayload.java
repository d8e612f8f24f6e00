/*
 * Pairs a person with their conference. execute opens a DAO for that conference and flips the
 * person's bookmark flag in place, then saves it.
 */
package h9;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.whoswho.WhoData;

/**
 * One who's-who person with the conference it belongs to: the source of a share, and the bookmark
 * action of a who's-who list row.
 */
public final class WhoSharePayload {

    public final WhoData who;
    public final Conference event;

    public WhoSharePayload(WhoData who, Conference event) {
        this.who = who;
        this.event = event;
    }

    public WhoData getWhoData() {
        return who;
    }

    /**
     * Toggles the person's bookmark and stores it, after reading the stored row afresh.
     */
    public void execute() {
        // Builds a new DAO on every call, bound to the application instance rather than to any
        // screen.
        SearchSuggestionHelper helper = new SearchSuggestionHelper(EventScribeApplication.instance, event);
        // Reading the stored row first means the flip starts from the stored state, not from this
        // possibly stale copy.
        helper.refreshRecord(who);
        // A set bookmark becomes "0" and an unset one becomes "1".
        who.setBookmarked(who.isBookmarked() ? "0" : "1");
        helper.update(who);
    }
}
