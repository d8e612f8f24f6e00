/*
 * Assembles the page address from fields fixed at construction. It picks the base, picks the query
 * separator, and appends the identifier parameters; the presenter id is added only when a schedule
 * was given.
 */
package links;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.schedules.ScheduleData;

/**
 * The address of the audience response (ARS) page of one slide: the event's ARS page (the config's
 * arsUrl, a full address or a path on the event's server) asked for this account, presentation,
 * presenter (from the presentation's schedule entry, when it has one) and slide.
 */
public final class AdBannerBuilder {
    public final AccountDetails account;
    public final Presentation presentation;
    public final ScheduleData schedule;
    public final String slideNumber;
    public final String serverUrl;
    public final String arsUrl;

    public AdBannerBuilder(AccountDetails account, Presentation presentation, ScheduleData schedule,
            String slideNumber, String serverUrl, String arsUrl) {
        this.account = account;
        this.presentation = presentation;
        this.schedule = schedule;
        this.slideNumber = slideNumber;
        this.serverUrl = serverUrl;
        // Null becomes empty, so buildUrl then yields the server URL itself with the query
        // appended.
        this.arsUrl = arsUrl == null ? "" : arsUrl;
    }

    public String buildUrl() {
        // Only an http or https prefix counts as absolute. A path is joined to serverUrl with no
        // separator added, so one of the two must supply the slash.
        String page = arsUrl.startsWith("http://") || arsUrl.startsWith("https://") ? arsUrl : serverUrl + arsUrl;
        // A page that already has a query gets & instead of ?, so its own parameters are kept
        // ahead of the added ones.
        StringBuilder url = new StringBuilder(page).append(page.contains("?") ? '&' : '?')
                .append("EventID=").append(account.getAppEventID())
                .append("&ClientID=").append(account.getAppClientID())
                .append("&AccountID=").append(account.getAccountID())
                .append("&PresentationID=").append(presentation.getId())
                .append("&Slide=").append(slideNumber);
        // Without a schedule entry the PresenterID parameter is left out entirely rather than sent
        // empty.
        if (schedule != null) {
            url.append("&PresenterID=").append(schedule.getSchedulePresenterID());
        }
        return url.toString();
    }
}
