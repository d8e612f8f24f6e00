/*
 * A multi-purpose helper whose constructors fill different fields for different jobs. The second
 * constructor sets what buildConfig needs, and the third sets the context, tracker and conference
 * that open needs. list reads params, dao, eventId, searchText and accessHelper; no constructor
 * sets them, so they must be assigned first. Calling a method on an instance built for another job
 * reaches fields left null. handleWidgetClick, handleElement and performAction all delegate to
 * open, so widgets and info elements follow one routing order.
 */
package com.velnevio.mydefaultpname.feed;

import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.ContainerSearchActivity;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.UserRoleChecker;
import com.velnevio.mydefaultpname.appusers.AppUserDataManager;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.container.ContainerTileWallActivity;
import com.velnevio.mydefaultpname.grabbag.GrabBagActivity;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.presenters.FavoritesSyncPresenter;
import com.velnevio.mydefaultpname.presenters.PresenterBookmarkBinder;
import com.velnevio.mydefaultpname.presenters.PresenterPhotoBinder;
import com.velnevio.mydefaultpname.presenters.PresenterRoundImageBinder;
import com.velnevio.mydefaultpname.presenters.PresenterTextBinder;
import com.velnevio.mydefaultpname.presenters.PresenterViewBinder;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenActivity;

import java.util.List;

import app.bookmark.BookmarkClickListener;
import app.db.SearchFilter;
import app.image2.ImageLoaderManager;
import app.intents.Navigator;
import app.recycler.sections.ViewHolderConfig;
import app.security.FileNameUtils;
import app.util.StringUtils;
import app.work.AnalyticsTracker;
import app.work.ContainerWorkBuilder;
import image.cache.ImageOptions;
import tasks.EventLoadTask;

/**
 * The app's helper of this name; kind picks the job. Kind 1 gives the row binders of presenter
 * lists, kind 10 opens what a home widget or info element is for, kind 12 is the universal
 * search's app user query.
 */
public class FeedActivity {
    /**
     * kind is final and fixed at construction; none of the methods here branch on it.
     */
    public final int kind;
    public ConfigInfo config;
    public UserRoleChecker accessHelper;
    public ImageLoaderManager imageLoader;
    public ImageOptions imageOptions;
    public Conference conference;

    /**
     * list adds its conditions to this object itself, not to a copy, so after a call the object
     * still holds them.
     */
    public SearchFilter params;
    public AppUserDataManager dao;
    public String eventId;
    public String searchText;

    public Context activity;
    public AccountDetails accountDetails;
    public AnalyticsTracker tracker;

    public FeedActivity(int kind) {
        this.kind = kind;
    }

    public FeedActivity(ConfigInfo config, UserRoleChecker accessHelper, ImageLoaderManager imageLoader,
            ImageOptions imageOptions, Conference conference, int kind) {
        this.config = config;
        this.accessHelper = accessHelper;
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
        this.conference = conference;
        this.kind = kind;
    }

    /**
     * From the work builder, only its conference is kept.
     */
    public FeedActivity(Context activity, ContainerWorkBuilder screens, AccountDetails accountDetails,
            AnalyticsTracker tracker, ConfigInfo config, int kind) {
        this.activity = activity;
        this.conference = screens.conference;
        this.accountDetails = accountDetails;
        this.tracker = tracker;
        this.config = config;
        this.kind = kind;
    }

    /**
     * Records the tap and opens, in this order, the widget's sponsor screen, its web link (in the
     * app unless it is external or a PDF), its grab bag, or the screen of its action: 44 loads the
     * widget's event, 43 the event search by the widget's filter code over the container's wall, 15
     * the settings, 20 the app's store page. Other actions open nothing.
     */
    public void open(HomeScreenWidget widget) {
        // The tap is tracked before any routing, so it is counted even when no branch matches.
        tracker.trackEvent(String.valueOf(widget.getId()), "ItemTapped");
        String webLink = widget.getWebLink();
        // The order decides ties: a widget with both a sponsor screen and a web link opens the
        // sponsor screen, and a web link wins over the grab bag type.
        if (widget.getScreen() != null) {
            Intent intent = new Intent(activity, SponsorScreenActivity.class);
            // The cast stores the extra as a long, not an int; a long getter on the receiving side
            // would not find an int extra.
            intent.putExtra("homeScreenWidgetId", (long) widget.getId());
            activity.startActivity(intent);
        } else if (StringUtils.isNotEmpty(webLink)) {
            // PDF detection looks only at the link's file name, so an external flag or a PDF name
            // is enough to leave the in-app web view.
            if (widget.getExternalLink() || FileNameUtils.isPdfFile(webLink)) {
                Navigator.openLink(activity, webLink);
            } else {
                activity.startActivity(WebviewActivity.newIntent(activity, webLink, true, false));
            }
        } else if ("grabBag".equals(widget.getType()) || widget.getAction() == 58) {
            Intent intent = new Intent(activity, GrabBagActivity.class);
            intent.putExtra("grabBagWidgetIdExtra", String.valueOf(widget.getId()));
            activity.startActivity(intent);
        } else if (widget.getAction() == 44) {
            new EventLoadTask(activity, widget.getEventIdToLoad()).start();
        } else if (widget.getAction() == 43) {
            // the search unloads the event (resetAppState): it opens over the container's wall, in place
            // of the event's screens, as the wall's own tiles open it
            Intent wall = new Intent(activity, ContainerTileWallActivity.class);
            // NEW_TASK together with CLEAR_TASK removes the current task's activities, so the wall
            // becomes the root and Back from the search returns to it.
            wall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Intent intent = new Intent(activity, ContainerSearchActivity.class);
            intent.putExtra("eventFilterCodeExtra", widget.getEventFilterCode());
            // startActivities launches both intents in array order, so the search lands on top of
            // the wall.
            activity.startActivities(new Intent[] {wall, intent});
        } else if (widget.getAction() == 15) {
            Navigator.openSettings(activity, 1);
        } else if (widget.getAction() == 20) {
            Navigator.openAppStore(activity, activity.getPackageName());
        }
    }

    public void handleWidgetClick(HomeScreenWidget widget) {
        open(widget);
    }

    /** An info element of the Action type is a widget too. */
    public void handleElement(HomeScreenWidget element) {
        open(element);
    }

    public void performAction(HomeScreenWidget element) {
        open(element);
    }

    /**
     * Presenter rows: the name (VIP names coloured), the bookmark icon, and the photo only when the
     * event shows speaker photos.
     */
    public ViewHolderConfig buildConfig() {
        // Each call builds a fresh holder. The title binder's bookmark clicks sync favorites
        // through FavoritesSyncPresenter, built for this conference.
        ViewHolderConfig holderConfig = new ViewHolderConfig();
        holderConfig.sectionBinder = new PresenterTextBinder(new PresenterViewBinder());
        holderConfig.titleBinder = new PresenterBookmarkBinder(imageLoader,
                new BookmarkClickListener(new FavoritesSyncPresenter(2, conference), imageLoader, imageOptions, null));
        // Without speaker photos, the subtitle binder keeps the holder's default.
        if (config.showSpeakerPhotos()) {
            holderConfig.subtitleBinder = new PresenterRoundImageBinder(new PresenterPhotoBinder(imageLoader, imageOptions));
        }
        return holderConfig;
    }

    /**
     * The event's app users whose name, organization or place holds the search text, by last and
     * first name; without the app user role only users sharing their profile are found.
     */
    public List list() {
        SearchFilter query = params;
        // A null or empty search text adds no name conditions, so the query is limited only by
        // event, share status and order.
        if (StringUtils.isNotEmpty(searchText)) {
            query.putFieldValue("firstName", searchText);
            query.putFieldValue("lastName", searchText);
            query.putFieldValue("organization", searchText);
            query.putFieldValue("city", searchText);
            query.putFieldValue("state", searchText);
            query.putFieldValue("country", searchText);
        }
        // The event restriction is added on every call, with or without search text.
        query.putCourseField("appEventID", eventId);
        query.putSessionField("lastName", "");
        query.putSessionField("firstName", "");
        // hasAppUserRole is asked on each call, so a role change applies to the next search.
        if (!accessHelper.hasAppUserRole()) {
            query.putCourseField("shareStatus", "1");
        }
        // The date field carries the ordering clause: last name, then first name, both
        // case-insensitive under SQLite's NOCASE collation. For example, "adams" sorts before
        // "Baker".
        query.date = "lastName COLLATE NOCASE, firstName COLLATE NOCASE";
        return dao.queryList(query);
    }
}
