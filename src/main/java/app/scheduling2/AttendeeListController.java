/*
 * Drives an attendee list: searchItems turns search text and a bookmark flag into the shared
 * SearchFilter, queries the DAO, sorts the rows and keeps them in attendees. createAdapter wraps
 * those rows in a SectionedListAdapter, and bindRow opens the details screen for a tapped row.
 * buildRowConfig separately assembles a feed-row FeedAdapterConfig from binders and click
 * listeners. All state sits in Object fields whose contents depend on which of the four
 * constructors ran, and each method casts them to the type it needs. searchItems must run before
 * createAdapter, and createAdapter before bindRow.
 */
package app.scheduling2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ListAdapter;

import androidx.work.impl.WorkDatabase;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.appusers.AppUserComparator;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.attendees.AttendeeDetailsActivity;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.feed.FeedSettings;

import app.attendee.AttendeeDaoHolder;
import app.attendee.AttendeeList;
import app.attendee.ListConfig;
import app.dao.EventEntityDao;
import app.db.BaseOrmDao;
import app.db.SearchFilter;
import app.exhibitor.nav.ExhibitorListListener;
import app.exhibitor.nav.ExhibitorListView;
import app.feed.ui.BackgroundColorBinder;
import app.feed.ui.CardViewBinder;
import app.feed.ui.ClickableItemBinder;
import app.feed.ui.FeedAdapterConfig;
import app.feed.ui.FeedClickTextBinder;
import app.feed.ui.FeedCommentClickListener;
import app.feed.ui.FeedCommentsBinder;
import app.feed.ui.FeedImageBinder;
import app.feed.ui.FeedImageClickListener;
import app.feed.ui.FeedItemListener;
import app.feed.ui.FeedLikeHeartBinder;
import app.feed.ui.FeedLikesCountBinder;
import app.feed.ui.FeedShareClickListener;
import app.feed.ui.FeedTitleBinder;
import app.feed.ui.FeedUserBinder;
import app.feed.ui.UserAvatarClickListener;
import app.filter2.CityFilter;
import app.image2.ImageLoaderManager;
import app.listitems.SectionedListAdapter;
import app.recycler.sections.ColorTextBinder;
import app.recycler.sections.ImageBinder;
import app.recycler.sections.NoOpViewBinder;
import app.util.ColorTheme;
import app.work.ContainerWorkBuilder;
import app.work.LeadScannerHolder;
import androidx.work.impl.model.WorkSpec;
import image.cache.ImageLoaderFactory;
import image.cache.ImageOptions;
import sync.data.DatabaseHelper;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AttendeeListController implements ExhibitorListView {
    /**
     * Final, so each of the four constructors assigns it, with a different type in each:
     * ImageOptions in the first, String in the second, Conference in the third and WorkSpec in the
     * fourth.
     */
    public final Object conference;

    /**
     * Clears the filter that searchItems fills and drops the listener, so the next search starts
     * from empty criteria.
     */
    @Override
    public void refresh() {
        ((SearchFilter) params).clear2();
        listener = null;
    }

    @Override
    public boolean isFiltering() {
        // Returns true unless the runtime object is also a CityFilter; hasBookmark uses the same
        // test.
        return !(this instanceof CityFilter);
    }

    @Override
    public List searchItems(CharSequence c, BaseOrmDao dao, boolean savedIds) {
        // params persists between calls, so the bookmark condition is removed from the courseName
        // map when not requested; otherwise a previous bookmarked search would keep filtering.
        if (savedIds) {
            ((SearchFilter) params).putCourseField("bookmarked", "1");
        } else {
            ((HashMap) ((SearchFilter) params).courseName).remove("bookmarked");
        }

        // When StringUtils.isNotEmpty accepts c, the same text goes into all six fields. Otherwise all six are
        // removed together.
        if (app.util.StringUtils.isNotEmpty(c)) {
            String text = c.toString();
            SearchFilter filter = (SearchFilter) params;
            filter.putFieldValue("firstName", text);
            filter.putFieldValue("lastName", text);
            filter.putFieldValue("company", text);
            filter.putFieldValue("city", text);
            filter.putFieldValue("state", text);
            filter.putFieldValue("country", text);
        } else {
            // Removing the keys from the fieldName map drops text left by an earlier search from
            // the same reused filter.
            HashMap searchFilters = (HashMap) ((SearchFilter) params).fieldName;
            searchFilters.remove("firstName");
            searchFilters.remove("lastName");
            searchFilters.remove("company");
            searchFilters.remove("city");
            searchFilters.remove("state");
            searchFilters.remove("country");
        }
        ((SearchFilter) params).putCourseField("appEventID", (String) context);
        ((SearchFilter) params).date = "lastName COLLATE NOCASE";
        // add condition to prevent showing deleted users
        ((SearchFilter) params).putSessionField("lastName", "");
        ((SearchFilter) params).putSessionField("firstName", "");
        ((SearchFilter) params).putSessionField("status", "Deleted");
        // Queries with every condition accumulated above and keeps the result in attendees, which
        // createAdapter later hands to the adapter.
        List targetList = ((AttendeeDaoHolder) dao).queryList((SearchFilter) params);
        attendees = targetList;
        AppUserComparator collator = new AppUserComparator(1);
        collator.collatorOrGroup = Collator.getInstance();
        // Sorts in place with a default-locale Collator; targetList and attendees are the same
        // list, so the returned list is the sorted one.
        Collections.sort(targetList, collator);
        return (List) attendees;
    }

    /**
     * adapter must be a SectionedListAdapter. The row at position is passed to the details screen
     * under "attendeeData".
     */
    @Override
    public void bindRow(BaseActivity2 activity, int position) {
        AttendeeData data = (AttendeeData) ((SectionedListAdapter) adapter).getItem(position);
        Intent intent = new Intent(activity, AttendeeDetailsActivity.class);
        intent.putExtra("attendeeData", data);
        activity.startActivity(intent);
    }

    /**
     * Needs an instance from the constructor taking BaseActivity, FeedSettings,
     * ImageLoaderManager, ImageOptions, ColorTheme, Conference and AccountDetails, because it
     * casts context, feedSettings, adapter, listener, params, conference and attendees to exactly
     * those types.
     */
    public FeedAdapterConfig buildRowConfig() {
        FeedSettings feedSettings = (FeedSettings) this.feedSettings;
        int background = feedSettings.getSafeCellBackgroundColor();
        CardViewBinder cardViewBinder = new CardViewBinder(background);
        int bg = feedSettings.getSafeCellToolbarBackgroundColor();
        BackgroundColorBinder topSectionBinder = new BackgroundColorBinder(bg);
        FeedTitleBinder titleTextBinder = new FeedTitleBinder();
        int textColor = Color.parseColor("#000000");
        ColorTextBinder titleBinder = new ColorTextBinder(titleTextBinder, textColor);
        FeedImageClickListener onPostImageClickListener = new FeedImageClickListener(this);
        ImageLoaderManager imageBinder = (ImageLoaderManager) adapter;
        ImageOptions imageBinder1 = (ImageOptions) listener;
        FeedImageBinder feedImageBinder = new FeedImageBinder(imageBinder, imageBinder1, onPostImageClickListener);
        // Main text comes from the theme's text color, while the secondary color is derived by
        // FeedSettings from the theme's background color; both feed the ColorTheme shared by the
        // clickable text binders.
        int mainTextColor = ((ColorTheme) params).textColor;
        int subTextColor = feedSettings.getShareBarFgColor(((ColorTheme) params).backgroundColor);
        ColorTheme colorTheme = new ColorTheme(mainTextColor, subTextColor);

        int placeholderTextColor = Color.parseColor("#000000");
        FeedLikesCountBinder likesBinder = new FeedLikesCountBinder();
        ColorTextBinder orgBinder = new ColorTextBinder(likesBinder, placeholderTextColor);

        DatabaseHelper databaseHelper = new DatabaseHelper((BaseActivity) context, (Conference) conference);
        com.nostra13.universalimageloader.core.e_2 networkCall =
                new com.nostra13.universalimageloader.core.e_2((BaseActivity) context, 10, (AccountDetails) attendees, databaseHelper);
        // One FeedItemListener backs both the name binder and the heart binder, so both react
        // through the same network call object.
        FeedItemListener onItemClickListener = new FeedItemListener(this, networkCall);
        FeedClickTextBinder nameBinder = new FeedClickTextBinder(onItemClickListener, colorTheme);
        FeedLikeHeartBinder actionBinder = new FeedLikeHeartBinder(onItemClickListener, colorTheme);
        // The comment listener is shared by colorBinder and tagBinder, pairing a text binder and
        // an icon binder on the same action.
        FeedCommentClickListener comments = new FeedCommentClickListener(this);
        FeedClickTextBinder colorBinder = new FeedClickTextBinder(comments, colorTheme);

        NoOpViewBinder placeholderCountBinder = new NoOpViewBinder();
        ImageBinder countBinder = new ImageBinder(placeholderCountBinder, subTextColor);

        ClickableItemBinder tagBinder = new ClickableItemBinder(comments, countBinder);

        // The share listener is likewise shared, by userBinder and photoBinder.
        FeedShareClickListener onItemLongClickListener = new FeedShareClickListener(this);

        FeedClickTextBinder userBinder = new FeedClickTextBinder(onItemLongClickListener, colorTheme);

        NoOpViewBinder tagBinder2 = new NoOpViewBinder();
        ImageBinder tagBinder1 = new ImageBinder(tagBinder2, subTextColor);
        ClickableItemBinder photoBinder = new ClickableItemBinder(onItemLongClickListener, tagBinder1);


        int placeholderProfileTextColor = feedSettings.getSafeThumbnailBorderColor();
        UserAvatarClickListener profileImageClickListener = new UserAvatarClickListener();


        int placeholderUserTextColor = feedSettings.getSafeCellMainTextColor();

        int placeholderSubTextColor = feedSettings.getSafeCellSubTextColor();

        ImageLoaderManager blockBinder = (ImageLoaderManager) adapter;
        ImageOptions blockBinder1 = (ImageOptions) listener;
        FeedUserBinder layoutId = new FeedUserBinder(blockBinder, blockBinder1, profileImageClickListener, placeholderUserTextColor, placeholderSubTextColor);
        int placeholderBlockTextColor = feedSettings.getSafeThumbnailBorderColor();
        UserAvatarClickListener feedItemClickListener = new UserAvatarClickListener();


        int blockTextColor = feedSettings.getSafeCellMainTextColor();

        feedSettings.getSafeCellSubTextColor();

        ImageLoaderManager likesBinder1 = (ImageLoaderManager) adapter;
        FeedCommentsBinder feedLikesBinder = new FeedCommentsBinder(likesBinder1, (ImageOptions) listener, feedItemClickListener, blockTextColor);

        // Config slots are filled by position, not by matching names, for example dateBinder
        // receives the card view binder and tagBinder receives the FeedUserBinder, so change
        // pairings here deliberately rather than by name.
        FeedAdapterConfig config = new FeedAdapterConfig();
        config.dateBinder = cardViewBinder;
        config.likesBinder = topSectionBinder;
        config.titleBinder = titleBinder;
        config.userBinder = feedImageBinder;
        config.commentBinder = orgBinder;
        config.photoBinder = nameBinder;
        config.orgBinder = actionBinder;
        config.nameBinder = colorBinder;
        config.actionBinder = tagBinder;
        config.colorBinder = userBinder;
        config.countBinder = photoBinder;
        config.tagBinder = layoutId;
        config.blockBinder = feedLikesBinder;
        config.layoutId = R.layout.feed_row;

        return config;
    }

    @Override
    public String getTitle() {
        // No title is available in this base implementation.
        throw null;
    }

    @Override
    public ListAdapter createAdapter(BaseActivity2 activity) {
        // Requires the first constructor, which stores a ListConfig in attendeeFilter and an
        // ImageOptions in conference, plus a prior searchItems call so attendees holds the row
        // list; the adapter is kept in a field so bindRow can look up rows by position.
        adapter = new SectionedListAdapter(activity, R.layout.universal_attendee_row, (List) attendees, (ListConfig) attendeeFilter, ImageLoaderFactory.getFactory(0), (ImageOptions) conference);
        return (ListAdapter) adapter;
    }

    @Override
    public boolean hasBookmark() {
        return !(this instanceof CityFilter);
    }

    @Override
    public void setListener(ExhibitorListListener l) {
        // Replaced by refresh with null, so a listener set before a refresh is lost.
        listener = l;
    }

    @Override
    public void applyParams(SearchFilter params) {
        // Replaces the filter that searchItems mutates in place; later searches add their
        // conditions to this object.
        this.params = params;
    }

    /**
     * Untyped fields reused with unrelated meanings across constructors; only the casts in each
     * method show what a field must hold for that method to work.
     */
    public Object context;
    public Object feedSettings;
    public Object adapter;
    public Object listener;
    public Object attendeeFilter;
    public Object params;
    public Object attendees;
    /**
     * The only constructor that creates a fresh SearchFilter, so it is the one searchItems and
     * createAdapter can rely on without applyParams.
     */
    public AttendeeListController(Conference conference) {
        context = null;
        feedSettings = null;
        adapter = null;
        listener = null;
        params = new SearchFilter();
        attendees = null;
        com.nostra13.universalimageloader.core.c_2 builder =
                new com.nostra13.universalimageloader.core.c_2();
        builder.e = true;
        builder.d = true;
        builder.c = true;

        ImageOptions options = new ImageOptions();
        options.displayOptions = null;
        options.displayOptions = new com.nostra13.universalimageloader.core.c_2(builder);
        // The conference field here holds image display options, not a Conference, which
        // createAdapter reads back as ImageOptions.
        this.conference = options;

        attendeeFilter = null;
        // flag set when the attendee organisation is shown
        int px2Dp = conference.getConfig().showAttendeeOrg() ? 1 << 30 : 0;
        attendeeFilter = new ListConfig(px2Dp, 0, conference);
    }

    /**
     * Stores the arguments as they come, with crossings: theme goes to adapter, adapter to params
     * and position to attendeeFilter.
     */
    public AttendeeListController(String context, String feedSettings, ArrayList position, String theme,
                                  String listener, String adapter, String conference, AttendeeList attendees) {
        this.context = context;
        this.feedSettings = feedSettings;
        this.attendeeFilter = position;
        this.adapter = theme;
        this.listener = listener;
        this.params = adapter;
        this.conference = conference;
        this.attendees = attendees;
    }

    /**
     * Supplies exactly the types buildRowConfig casts to; eventDao is kept in attendeeFilter.
     */
    public AttendeeListController(BaseActivity activity, FeedSettings settings, ImageLoaderManager adapter, ImageOptions imageOptions,
                                  ColorTheme params, Conference conference, AccountDetails attendees,
                                  EventEntityDao eventDao) {
        context = activity;
        feedSettings = settings;
        this.adapter = adapter;
        listener = imageOptions;
        this.params = params;
        this.conference = conference;
        this.attendees = attendees;
        attendeeFilter = eventDao;
    }

    /**
     * Stores the application context rather than the passed context, and spreads the work objects
     * over the shared fields, for example dateConverter into conference and workDatabase into
     * params.
     */
    public AttendeeListController(Context appContext, androidx.work.Configuration configuration,
                                  ContainerWorkBuilder workManagerTaskExecutor, PresentationFilterKeys workSpecDao,
                                  WorkDatabase workDatabase,
                                  WorkSpec dateConverter, ArrayList params){
        LeadScannerHolder startScheduleRunnable = new LeadScannerHolder(2);
        context = appContext.getApplicationContext();
        adapter = workManagerTaskExecutor;
        feedSettings = workSpecDao;
        listener = configuration;
        this.params = workDatabase;
        conference = dateConverter;
        attendeeFilter = params;
    }
}
