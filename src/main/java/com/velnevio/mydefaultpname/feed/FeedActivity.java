package com.velnevio.mydefaultpname.feed;

import com.velnevio.mydefaultpname.account.UserRoleChecker;
import com.velnevio.mydefaultpname.appusers.AppUserDataManager;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presenters.FavoritesSyncPresenter;
import com.velnevio.mydefaultpname.presenters.PresenterBookmarkBinder;
import com.velnevio.mydefaultpname.presenters.PresenterPhotoBinder;
import com.velnevio.mydefaultpname.presenters.PresenterRoundImageBinder;
import com.velnevio.mydefaultpname.presenters.PresenterTextBinder;
import com.velnevio.mydefaultpname.presenters.PresenterViewBinder;

import java.util.List;

import app.bookmark.BookmarkClickListener;
import app.db.SearchFilter;
import app.image2.ImageLoaderManager;
import app.recycler.sections.ViewHolderConfig;
import app.util.StringUtils;
import image.cache.ImageOptions;

/**
 * The app's helper of this name; kind picks the job. Kind 1 gives the row binders of presenter
 * lists, kind 12 is the universal search's app user query.
 */
public class FeedActivity {
    public final int kind;
    public ConfigInfo config;
    public UserRoleChecker accessHelper;
    public ImageLoaderManager imageLoader;
    public ImageOptions imageOptions;
    public Conference conference;

    public SearchFilter params;
    public AppUserDataManager dao;
    public String eventId;
    public String searchText;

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
     * Presenter rows: the name (VIP names coloured), the bookmark icon, and the photo only when the
     * event shows speaker photos.
     */
    public ViewHolderConfig buildConfig() {
        ViewHolderConfig holderConfig = new ViewHolderConfig();
        holderConfig.sectionBinder = new PresenterTextBinder(new PresenterViewBinder());
        holderConfig.titleBinder = new PresenterBookmarkBinder(imageLoader,
                new BookmarkClickListener(new FavoritesSyncPresenter(2, conference), imageLoader, imageOptions, null));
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
        if (StringUtils.isNotEmpty(searchText)) {
            query.putFieldValue("firstName", searchText);
            query.putFieldValue("lastName", searchText);
            query.putFieldValue("organization", searchText);
            query.putFieldValue("city", searchText);
            query.putFieldValue("state", searchText);
            query.putFieldValue("country", searchText);
        }
        query.putCourseField("appEventID", eventId);
        query.putSessionField("lastName", "");
        query.putSessionField("firstName", "");
        if (!accessHelper.hasAppUserRole()) {
            query.putCourseField("shareStatus", "1");
        }
        query.date = "lastName COLLATE NOCASE, firstName COLLATE NOCASE";
        return dao.queryList(query);
    }
}
