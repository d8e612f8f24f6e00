/*
 * Shows the activity feed for one event as a searchable, pull-to-refresh list with two radio
 * footers. One footer picks a day; the other picks all posts, the user's own posts or the my_likes
 * tab, and each tab sets a new dataSource. onCreate reads the feed settings' start and end dates,
 * chooses a default day, builds both footers and the sticky banner, and onResume starts the
 * download service for the current channel and day. On each text filter pass, filterItems copies
 * the day and the date window into a FeedLruCache and filters what dataSource supplies, and
 * showResults puts the result into a new FeedItemAdapter. Download success and failure events of
 * type 30 are taken from EventBus ahead of lower-priority subscribers and passed to FeedSearchTask
 * on the UI thread.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import app.scheduling2.AttendeeListController;
import ads.AdBannerBuilder;
import app.util.ColorTheme;
import app.dao.EventEntityDao;
import javax.inject.Provider;
import app.db.SearchFilter;
import app.helpers.DeviceInfo;
import events.ContainerDownloadFailEvent;
import events.ContainerDownloadSuccessEvent;
import app.feed.ui.CameraPermissionClickListener;
import app.feed.ui.DisplayOptions;
import app.feed.ui.FeedAdapterConfig;
import app.feed.ui.FeedNewClickListener;
import feedui.FeedRefreshEvent;
import app.feed.ui.FeedSearchTask;
import app.footer.FilterFooter;
import app.footer.FilterFooterConfig;
import image.cache.ImageOptions;
import app.popup.PopupEntry;
import prefs.PreferenceStore;
import app.work.BadgeListRenderer;
import sync.SyncEvent;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.x_2;

import butterknife.BindView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.RadioGroupCheckListener;
import com.velnevio.mydefaultpname.appusers.AppUserDataManager;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedDownloadService;
import com.velnevio.mydefaultpname.feed.FeedLruCache;
import com.velnevio.mydefaultpname.feed.FeedSettings;
import com.velnevio.mydefaultpname.tiles.stickybanner.ActivityFeedStickyBanner;
import com.nostra13.universalimageloader.core.c_2;

import androidx.core.content.ContextCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FeedSearchActivity extends BaseRecyclerActivity<FeedData> implements
        RadioGroup.OnCheckedChangeListener {

    public static final int INITIAL_FILTER = 0;
    @BindView(R.id.date_filter)
    RelativeLayout dateFilter = null;
    @BindView(R.id.date_filter_group)
    RadioGroup dateFilterRadioGroup = null;
    @BindView(R.id.sticky_banner_iv)
    ImageView stickyBanner = null;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerView = null;
    /**
     * One-shot preselection for the date footer. It is set together with filterDate while
     * needsDateInit holds, and cleared once it has been handed to the footer config.
     */
    public String selectedDateFilter = null;
    /**
     * Opened in onCreate. All three data sources read from it, and logCacheSize counts its rows
     * for the event.
     */
    public EventEntityDao feedCache = null;
    public FeedSettings feedSettings;
    public FeedItemAdapter feedAdapter = null;
    /**
     * Gives the abbreviated day name used as the value of each date option, always in English
     * because of Locale.US.
     */
    public final SimpleDateFormat dayFormat = new SimpleDateFormat("E",
            Locale.US);
    /**
     * The same pattern parses the settings' start and end dates, so both become local midnight. It
     * also formats the date option keys.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "M/d/yyyy", Locale.US);
    public Date startDate = null;
    public Date endDate = null;
    /**
     * The day the feed is filtered and downloaded for: "-" before the event window, "+" after it,
     * or a M/d/yyyy date string.
     */
    public String filterDate = null;
    public final ImageOptions imageOptions;
    public List feedItems;
    /**
     * One instance is reused for every filter pass, and filterItems overwrites its day and window
     * each time.
     */
    public final FeedLruCache searchFilter;
    public AppUserDataManager appUserStore;
    /**
     * Stays true until the first onCreate pass has picked a default day.
     */
    public boolean needsDateInit;
    public final RadioGroupCheckListener dateFilterListener;
    public ColorTheme colorScheme;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Its get() supplies the unfiltered list. onCheckedChanged replaces it whenever the tab
     * changes.
     */
    public Provider dataSource;
    /**
     * Read from the "channelExtra" intent extra, so it is null when the intent lacks that extra.
     */
    public String channel;

    /** Creates a FeedSearchActivity object */
    public FeedSearchActivity() {
        // The display options are built once and kept in imageOptions, which both the sticky
        // banner and the row config receive.
        c_2 optionsBuilder = new c_2();
        optionsBuilder.d = true;
        optionsBuilder.e = true;
        optionsBuilder.c = true;

        imageOptions = new ImageOptions();

        imageOptions.displayOptions = null;

        imageOptions.displayOptions = new c_2(optionsBuilder);

        searchFilter = new FeedLruCache();
        needsDateInit = true;
        // This listener serves the date footer. The tab footer reports to this activity's
        // onCheckedChanged instead.
        dateFilterListener = new RadioGroupCheckListener(this, 3);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.feed_recycler_search;
    }

    // Stores the number of cached feed items for the current event
    public final void logCacheSize() {
        // Counts every stored item whose appEventID matches the event and saves the count as text
        // under the activityFeedCache key for that event, so 12 items become "12". It runs before
        // each filter pass, after a successful download and in onDestroy.
        SearchFilter filter = new SearchFilter();
        filter.putCourseField("appEventID", this.getConference2().getEventId());
        int size = feedCache.queryList(filter).size();

        PreferenceStore.putValue("activityFeedCache", "" + size, this.getConference2().getEventId());
    }

    @Override
    public final void setupViews() {
        menuHelper = x_2.m(24, this.getConference2());
        bannerLoader = new AdBannerBuilder(getAppInfo(),
                contextHelper,
                cacheManager,
                getDataLoader())
                 .build("None");
    }

    @Override
    public final void showResults(List results) {
        // A new adapter is built for every result set rather than updating the old one. feedItems
        // and the adapter's list are therefore the same object.
        this.feedItems = results;
        FeedAdapterConfig config = new AttendeeListController(this, feedSettings,
                cacheManager, imageOptions,
                colorScheme,
                getConference2(),
                EventScribeApplication.getAccountDetails(), feedCache)
                .buildRowConfig();
        // The controller's row config is adjusted so rows report clicks to this activity and show
        // these results.
        config.itemClickListener = FeedSearchActivity.this;
        config.feedItems = this.feedItems;
        feedAdapter = new FeedItemAdapter(FeedSearchActivity.this, config);
        getRecyclerView().setAdapter(feedAdapter);
        // The date footer becomes visible only once results have been shown.
        dateFilter.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean shouldShowBookmark() {
        return false;
    }

    /**
     * Precondition: startDate and endDate must be set by onCreate, which takes a feed settings
     * date that failed to parse as now.
     */
    @Override
    public final List filterItems(CharSequence text) {
        // Each pass reads dataSource.get() again, so a new tab source takes effect on the next
        // pass. startTime and endTime carry the window in epoch milliseconds.
        logCacheSize();
        searchFilter.selectedDate = filterDate;
        searchFilter.endTime = endDate.getTime();
        searchFilter.startTime = startDate.getTime();
        return searchFilter.filterFeedData((List) this.dataSource.get(), text);
    }

    @Override
    public final boolean usesTextFilter() {
        return true;
    }

    @Override
    public final void buildSideIndex() {
        super.buildSideIndex();
        // The pull-to-refresh layout is made visible only after the base class has built its
        // index.
        swipeRefresh.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button's tag is compared with the same localized strings used as tab option
        // keys in onCreate. Any tag other than the first two falls through to the last source.
        String title = (String) group.findViewById(checkedId).getTag();
        if (title.equals(getString(R.string.all))) {
            dataSource = new SyncEvent(feedCache,
                    appUserStore,
                    getConference2().getEventId(),
                    channel);
        } else if (title.equals(getString(R.string.my_posts))) {
            dataSource = new com.velnevio.mydefaultpname.feed.AccountFeedSource(feedCache,
                    appUserStore,
                    getConference2().getEventId(), channel,
                    EventScribeApplication.getAccountDetails().getAccountID(), 0);
        } else {
            dataSource = new BadgeListRenderer(5,
                    feedCache,
                    appUserStore,
                    getConference2().getEventId(), channel);
        }
        // Setting the source alone shows nothing new. Clearing the text and starting a filter pass
        // makes filterItems read from the new source.
        clearFilterText();
        startFilter(savedFilterText);

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume asks the download service for the current event, channel and day, and that
        // day may be "-" or "+" rather than a date.
        ContextCompat.startForegroundService(this, FeedDownloadService
                .createIntent(getApplicationContext(), this.getConference2()
                        .getEventId(), channel,
                        filterDate));
        // The Handler is created on the UI thread, so FeedSearchTask runs there 2000 ms later.
        new Handler().postDelayed(new FeedSearchTask(this, 2),
                2000L);
    }

    @Override
    public final void showLoadingState() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The store, user manager and settings are set up first because the data source, date
        // parsing and footers below all read them.
        feedCache = new EventEntityDao(getApplicationContext(), 7);
        appUserStore = new AppUserDataManager(getApplicationContext());
        feedSettings = this.getConfigInfo2().getEventJson().getFeedSettings();
        colorScheme = new ColorTheme(this.getConfigInfo2()
                .getNavigationForegroundColor(), this
                .getConfigInfo2().getNavigationBackgroundColor());
        this.setLayoutManager(new LinearLayoutManager(this));

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        // pull-to-refresh listener
        swipeRefresh.setOnRefreshListener(new DisplayOptions(this, 0));

        channel = getIntent().getStringExtra("channelExtra");
        // Starts on the same source the first tab selects.
        dataSource = new SyncEvent(feedCache,
                appUserStore,
                this.getConference2().getEventId(),
                channel);

        // If parsing fails, an error report is made and any date still null (the end date too, when
        // the start date failed) is taken as now, so the getTime() calls below have both.
        try {
            if (startDate == null) {
                startDate = dateFormat.parse(feedSettings.getStartDate());
            }
            if (endDate == null) {
                endDate = dateFormat.parse(feedSettings.getEndDate());
            }
        } catch (ParseException pe) {
            DeviceInfo.showMessage(this,
                    "Error parsing start or end date from Activity Feed Settings");
        }
        if (startDate == null) {
            startDate = new Date();
        }
        if (endDate == null) {
            endDate = new Date();
        }

        // Now before the start picks "-", now after the end day's midnight picks "+", and now
        // strictly between picks today's date. If now equals either edge to the millisecond, no
        // branch matches and both fields keep their values.
        if (needsDateInit) {
            if (System.currentTimeMillis() < startDate.getTime()) {
                selectedDateFilter = filterDate = "-";
            } else if (System.currentTimeMillis() > endDate.getTime()) {
                selectedDateFilter = filterDate = "+";
            } else if (System.currentTimeMillis() > startDate.getTime()
                    && System.currentTimeMillis() < endDate.getTime()) {
                selectedDateFilter = filterDate = (new SimpleDateFormat(
                        "M/d/yyyy", Locale.US).format(Calendar.getInstance()
                        .getTime()));
            }
            needsDateInit = false;
        }

        // For a start at day 1 and an end at day 3, both at midnight: day 1 and day 2 are added,
        // day 3 is not before the end so the loop stops, and then the end is added, giving days 1,
        // 2 and 3. The do-while always adds the start, even when the end is not after it.
        ArrayList<Date> dates = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);

        do {
            dates.add(cal.getTime());
            cal.add(Calendar.DATE, 1);
        }
        while (cal.getTime().before(endDate));

        dates.add(endDate);

        // add the filter options
        AbstractMap<String, String> dateFilterOptions = new LinkedHashMap<>();
        // "-" is always the first option, and the LinkedHashMap keeps the buttons in insertion
        // order.
        dateFilterOptions.put("-", "-");

        // Only days not after now get a button, so later days of the event are left out. Today's
        // midnight is not after now, so today is included. Days that format to the same key
        // collapse into one entry, as when the start equals the end.
        for (Date d : dates) {
            if (!d.after(new Date())) {
                dateFilterOptions.put(dateFormat.format(d), dayFormat.format(d));
            }
        }

        // "+" is added once now has reached the end day's midnight, so on the last day both
        // today's date and "+" are offered.
        if (!new Date().before(endDate)) {
            dateFilterOptions.put("+", "+");
        }

        FilterFooterConfig config = new FilterFooterConfig(this);
        config.radioStyle = this.getConfigInfo2().getHomeScreenVersion();
        config.setSelectedColor(this.getConfigInfo2().getNavFgColor());
        config.setUnselectedColor(feedSettings.getDayBarHexColor());
        config.buttonLayout = R.layout.feed_date_filter_radio_button;
        config.listener = dateFilterListener;
        config.options = dateFilterOptions;

        // Preselects the default day on the first pass only. Clearing the field keeps it from
        // being applied again.
        if (app.util.StringUtils.isNotEmpty(selectedDateFilter)) {
            config.selectedValue = selectedDateFilter;
            selectedDateFilter = null;
        }

        FilterFooter dateFooter = new FilterFooter(config);
        // Fills the date views bound from the layout. The tab footer below is instead attached
        // using the holder view and default_search_layout.
        dateFooter.populate(dateFilter, dateFilterRadioGroup);

        AbstractMap<String, String> tabFilterOptions = new LinkedHashMap<>();
        // Keys and labels are the same localized strings, which onCheckedChanged matches against
        // button tags.
        tabFilterOptions.put(getString(R.string.all), getString(R.string.all));
        tabFilterOptions.put(getString(R.string.my_posts), getString(R.string.my_posts));
        tabFilterOptions.put(getString(R.string.my_likes), getString(R.string.my_likes));

        FilterFooterConfig tabConfig = new FilterFooterConfig(this);
        tabConfig.radioStyle = this.getConfigInfo2().getHomeScreenVersion();
        tabConfig.setSelectedColor(this.getConfigInfo2().getNavFgColor());
        tabConfig.setUnselectedColor(this.getConfigInfo2().getNavBgColor());
        tabConfig.listener = this;
        tabConfig.anchorView = findViewById(R.id.holder);
        tabConfig.parent = (ViewGroup) findViewById(R.id.default_search_layout);
        tabConfig.groupLayout = R.layout.feed_filter_footer;
        tabConfig.options = tabFilterOptions;

        new FilterFooter(tabConfig).attach();

        ImageView takePhoto = (ImageView) findViewById(R.id.feed_take_photo);
        com.bumptech.glide.e_2.D(takePhoto, colorScheme.textColor);
        takePhoto.setOnClickListener(new CameraPermissionClickListener(this));

        ImageView newComment = (ImageView) findViewById(R.id.feed_new_comment);
        com.bumptech.glide.e_2.D(newComment, colorScheme.textColor);
        newComment.setOnClickListener(new FeedNewClickListener(this));

        // A banner whose time does not parse is skipped there, and the later banners are still
        // tried.
        try {
            showStickyBanner();
        } catch (ParseException pe) {
            pe.printStackTrace();
        }

        if (!android.support.v4.media.session.g_2.H(this)) {
            EventBus.getDefault().post(new PopupEntry(2500L,
                    getString(R.string.activity_feed_cellular),
                    this.getConfigInfo2().getNavBgColor(),
                    this.getConfigInfo2().getNavFgColor()));
        }

    }

    /**
     * Shows the first banner that lacks a sunrise or a sunset (as on the tile home) or whose time
     * window contains now, then pads the list by 220 px at the bottom so the banner does not cover
     * the last row. Both window edges are exclusive. A banner whose times do not parse is skipped.
     */
    public final void showStickyBanner() throws ParseException {
        String imageUrl;
        Date now = new Date();
        Date sunrise;
        Date sunset;

        // The "a" marker is read with the US locale, whatever the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("M/d/yyyy hh:mm:ss a", Locale.US);

        // Banners are tried in settings order, and the loop stops at the first match. If none
        // matches, no image is loaded and the list padding stays as it was.
        for (ActivityFeedStickyBanner banner : feedSettings.getStickyBanners()) {
            if (null == banner.getSunrise() || null == banner.getSunset()) {
                imageUrl = banner.getUrl();
                cacheManager.displayImageWithOptions(stickyBanner, imageUrl, imageOptions);
                recyclerView.setPadding(0, 0, 0, 220);
                break;
            } else {
                try {
                    sunrise = sdf.parse(banner.getSunrise());
                    sunset = sdf.parse(banner.getSunset());
                } catch (ParseException pe) {
                    pe.printStackTrace();
                    continue;
                }

                if (sunrise.before(now) && sunset.after(now)) {
                    imageUrl = banner.getUrl();
                    cacheManager.displayImageWithOptions(stickyBanner, imageUrl, imageOptions);
                    recyclerView.setPadding(0, 0, 0, 220);
                    break;
                }
            }
        }
    }

    @Subscribe(priority = 1)
    public void onEvent(ContainerDownloadSuccessEvent event) {
        // Only type 30 download events are handled here. cancelEventDelivery keeps them from
        // reaching lower-priority subscribers, which greenrobot EventBus allows in the default
        // posting thread mode used here. The cache count is refreshed before the task is queued.
        if (event.type == 30) {
            logCacheSize();
            EventBus.getDefault().cancelEventDelivery(event);
            // The event may be posted from a background thread, so the task is moved to the UI
            // thread.
            runOnUiThread(new FeedSearchTask(this,
                    0));
        }
    }

    @Subscribe(priority = 1)
    public void onEvent(ContainerDownloadFailEvent event) {
        if (event.type == 30) {
            // On failure the event is consumed in the same way, but the cache count is not logged.
            EventBus.getDefault().cancelEventDelivery(event);
            runOnUiThread(new FeedSearchTask(this, 1));
        }
    }

    @Subscribe(priority = 1)
    public void onEvent(FeedRefreshEvent event) {
        // Redraws every row of the current adapter from its existing list, without reloading data.
        feedAdapter.notifyDataSetChanged();
    }


    @Override
    public final void onDestroy() {
        // The cache count is stored one last time before the base class tears the activity down.
        logCacheSize();

        super.onDestroy();
    }
}
