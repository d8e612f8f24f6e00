/*
 * Builds the "my plan" list, which merges bookmarked presentations, session headers and the user's
 * meetings into ScheduleRow items and lets the user narrow them by search text and by day through
 * a radio-button footer. filterItems loads rows from the two databases into cachedItems and
 * dayLabels, then applies the text filter, the day filter and a credit cap. showResults binds
 * those rows to a new RecyclerAdapter, fills the section header decoration and builds the day
 * footer once. onResume drops the cache so the next filter reloads from the databases, and
 * onCheckedChanged re-runs the filter for the chosen day. onCreate and pull-to-refresh request
 * data retrieval type 26, whose bus events are consumed here, and lastRefreshTime is kept across
 * saved state to space out repeat requests.
 */
package com.velnevio.mydefaultpname.meeting;

import app.db.SearchFilter;
import app.dao.EventEntityDao;
import app.footer.FilterFooter;
import app.footer.FilterFooterConfig;
import app.intents.Navigator;
import app.recycler.sections.SectionHeaderDecoration;
import app.recycler.sections.SectionItem;
import app.recycler.sections.ViewHolderConfig;
import app.ui.ConferenceHelper;
import app.util.DateFormats;
import app.util.TimezoneOffset;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.x_2;

import butterknife.BindView;

import ads.AdBannerBuilder;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.presentations.PresentationTaskFactory;
import com.velnevio.mydefaultpname.presentations.PresentationTitleFormatter;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;
import com.nostra13.universalimageloader.core.c_2;

import app.util4.AppHelpers;

import events.ContainerDownloadFailEvent;
import events.ContainerDownloadSuccessEvent;

import schedule.AddMeetingClickListener;
import schedule.BinderConfig;
import schedule.LeadEditViewModel;
import schedule.LeadListAdapter;
import schedule.LeadListViewModel;
import schedule.LeadProfileViewModel;
import schedule.PresenterBatchSave;
import com.velnevio.mydefaultpname.meeting.ScheduleRow;

import app.util.StringUtils;

import app.bookmark.BookmarkClickListener;

import image.cache.ImageOptions;

import sync.data.DatabaseHelper;

import labels.LabelProvider;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own day-footer listener through onCheckedChanged and as the swipe-to-refresh
 * listener through onRefresh.
 */
public class MyScheduleSearchActivity extends BaseRecyclerActivity<ScheduleRow> implements RadioGroup.OnCheckedChangeListener, SwipeRefreshLayout.OnRefreshListener {
    public LabelProvider labels;
    public EventEntityDao meetingDatabase;
    public PresentationRepository presentationDatabase;
    public EventJson eventJson;
    public PresenterBatchSave dataSource;
    /**
     * Rows last passed to showResults; onItemClick looks up the clicked row by position here, so
     * this list must stay in the adapter's order.
     */
    public List scheduleRows;
    /**
     * True only until the first filterItems call, which is the one chance to preselect today's day
     * while the event is running.
     */
    public volatile boolean firstLoad = true;
    public RecyclerAdapter adapter = null;

    public static final ImageOptions DISPLAY_OPTIONS;
    public static final long REFRESH_INTERVAL_MILLIS;
    public long lastRefreshTime;
    /**
     * Rows built from both databases; null means the next filterItems call rebuilds them, and
     * onResume sets it to null.
     */
    public ArrayList cachedItems = null;
    /**
     * Running sum of the credits of the rows shown, capped at the configured maximum in
     * filterItems.
     */
    public Double totalCredits = 0.0;
    public SwipeRefreshLayout swipeContainer = null;
    @BindView(R.id.filter_footer)
    RelativeLayout filterFooter = null;
    @BindView(R.id.footer_filter_group)
    RadioGroup filterRadioGroup = null;
    /**
     * dateKey of the chosen day button; null, empty or "All" means no day filter is applied.
     */
    public volatile String selectedFilter = null;
    /**
     * Ensures the day footer is built only once, on the first showResults call.
     */
    public boolean filterPending = true;
    /**
     * Today's short date computed on first load; showResults looks it up among the day keys and
     * clears it once the footer has selected it.
     */
    public String pendingFilter = null;
    /**
     * Created in onCreate and given fresh section items on every showResults call.
     */
    public SectionHeaderDecoration headerDecoration = null;
    public final AppHelpers presentationFilter = new AppHelpers(13);
    public final ConferenceHelper meetingFilter = new ConferenceHelper();
    /**
     * Maps each dateKey to its button label in insertion order; "All" is put first, so it becomes
     * the first button and the fallback selection.
     */
    public volatile LinkedHashMap dayLabels = new LinkedHashMap<>();

    static {
        // Shared image options used by the row binders and bookmark listener created in
        // showResults.
        c_2 builder = new c_2();
        builder.e = true;
        builder.d = true;
        builder.c = true;
        ImageOptions imageOptions = new ImageOptions();
        imageOptions.displayOptions = null;
        imageOptions.displayOptions = new c_2(builder);
        DISPLAY_OPTIONS = imageOptions;
        // A refresh within 20 seconds of the last one only ends the spinner; see onRefresh.
        REFRESH_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(20);
    }

    /**
     * Returns the rows to show for the given search text. It builds and caches rows on demand,
     * applies the search text, then the selected day, sorts the result and finally trims it to the
     * credit maximum.
     */
    @Override
    public final List filterItems(CharSequence filterText) {
        ScheduleRow row;
        PresentationData data;
        SearchFilter filter = new SearchFilter();
        Calendar calendar = Calendar.getInstance();
        // Database queries run only when the cache is empty; later calls reuse cachedItems and
        // only re-apply the filters.
        if (this.cachedItems == null) {
            if (EventScribeApplication.getAccountDetails() != null && EventScribeApplication.getAccountDetails().getAppEventID() != null) {
                filter.putCourseField("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
            }
            HashMap queryParams = new HashMap<>();
            queryParams.put("appEventID", this.getConfigInfo().getAppEventID());
            // Starts from an empty list so a failing bookmark query leaves the plan with meetings
            // only instead of aborting.
            List filteredPresentationItems = Collections.emptyList();
            try {
                filteredPresentationItems = this.presentationDatabase.getBookmarkedPresentations(this.getConfigInfo().getByDaySorting(), this.getConference(), queryParams, this.getConfigInfo().enforceStrictSessions()).data;
            } catch (Exception e) {
            }
            // The filter is cleared and the same appEventID field is added again before the
            // meeting query uses it.
            filter.clear2();
            if (EventScribeApplication.getAccountDetails() != null && EventScribeApplication.getAccountDetails().getAppEventID() != null) {
                filter.putCourseField("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
            }
            List queryList = this.meetingDatabase.queryList(filter);
            this.cachedItems = new ArrayList<>();
            this.cachedItems.addAll(this.presentationsToRows(filteredPresentationItems));
            this.cachedItems.addAll(this.meetingsToRows(queryList, calendar));
            ArrayList allItems = this.cachedItems;
            ArrayList keptItems = new ArrayList<>();
            int j = 0;
            // Presentations stay only when bookmarked, session headers when any of their presentations is
            while (true) {
                if (j >= allItems.size()) {
                    break;
                }
                row = (ScheduleRow) allItems.get(j);
                // A session header is kept when at least one presentation of its session on that
                // date is bookmarked; it needs one query per header, and an SQLException drops the
                // header.
                if (row.isSessionHeader) {
                    PresentationData sessionId = row.presentation;
                    HashMap sessionParams = new HashMap<>();
                    sessionParams.put("sessionID", sessionId.getSessionID());
                    sessionParams.put("presentationDate", sessionId.getDate());
                    sessionParams.put("appClientID", this.getConfigInfo().getAppClientID());
                    sessionParams.put("appEventID", this.getConfigInfo().getAppEventID());
                    try {
                        Iterator it = this.presentationDatabase.queryPresentations("presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE", "", sessionParams).iterator();
                        while (true) {
                            if (it.hasNext()) {
                                if (((Presentation) it.next()).isBookmarked()) {
                                    keptItems.add(row);
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } else if (row.isPresentation) {
                    data = row.presentation;
                    if (data.isBookmarked()) {
                        keptItems.add(row);
                    }
                } else {
                    keptItems.add(row);
                }
                j++;
            }
            this.cachedItems = keptItems;
            // Sorted by ScheduleRow's own ordering, so the first and last rows give the date range
            // checked below.
            Collections.sort(keptItems);
            this.dayLabels.put("All", "All");
            // The configured offset must parse as an integer or this call throws.
            TimezoneOffset timezoneOffset = new TimezoneOffset(Integer.parseInt(this.getConfigInfo().getUto()));
            DateFormat dateFormat = new SimpleDateFormat(this.getDayButtonFormat(), Locale.getDefault());
            // Day filters are only offered when the plan spans two weeks or less
            Boolean spansManyDays = Boolean.TRUE;
            ArrayList sortedItems = this.cachedItems;
            try {
                if (sortedItems == null || sortedItems.isEmpty()) {
                    spansManyDays = Boolean.FALSE;
                } else {
                    ScheduleRow firstRow = (ScheduleRow) sortedItems.get(0);
                    ScheduleRow lastRow = (ScheduleRow) sortedItems.get(sortedItems.size() - 1);
                    TimezoneOffset rangeOffset = new TimezoneOffset(Integer.parseInt(this.getConfigInfo().getUto()));
                    // Both start times are shifted by the same offset; toDays truncates, so a span
                    // of 14 days and 23 hours counts as 14 and keeps the day buttons, while 15
                    // days counts as 15 and hides them. A negative span is compared by its size,
                    // and any parse error leaves the flag TRUE.
                    long adjustedMillis = rangeOffset.toAdjustedMillis(Long.parseLong(firstRow.startUnix));
                    long span = rangeOffset.toAdjustedMillis(Long.parseLong(lastRow.startUnix)) - adjustedMillis;
                    long days = TimeUnit.MILLISECONDS.toDays(span);
                    spansManyDays = days < 0 ? -1 * days > 14 ? Boolean.TRUE : Boolean.FALSE : days > 14 ? Boolean.TRUE : Boolean.FALSE;
                }
            } catch (Exception e) {
            }
            if (!spansManyDays) {
                for (int k = 0; k < this.cachedItems.size(); k++) {
                    row = (ScheduleRow) this.cachedItems.get(k);
                    // Meetings always get a day label, presentations only when they are not
                    // on-demand, and rows with neither are skipped.
                    if (row.meeting == null) {
                        data = row.presentation;
                        if (data == null || data.isOnDemand()) {
                            continue;
                        }
                    }
                    calendar.setTimeInMillis(timezoneOffset.toAdjustedMillis(Long.parseLong(row.startUnix)));
                    // Re-putting an existing dateKey only updates its label, so each day gets one
                    // button at its first position.
                    this.dayLabels.put(row.dateKey, dateFormat.format(calendar.getTime()));
                }
            }
        }
        if (this.firstLoad) {
            // Today's date selects a day only if it is one of the day keys; pendingFilter is kept
            // either way for showResults to resolve.
            if (this.getAppInfo().isCurrentlyGoingOn(true)) {
                this.pendingFilter = DateFormats.dateShortFormat.format(Calendar.getInstance().getTime());
                if (this.dayLabels.keySet().contains(this.pendingFilter)) {
                    this.selectedFilter = this.pendingFilter;
                }
            }
            this.firstLoad = false;
        }
        ArrayList results = new ArrayList<>();
        // With search text, the cached rows are split into presentation data (headers included)
        // and meeting data, each list is filtered by its own helper, and fresh rows are rebuilt
        // from the matches.
        if (StringUtils.isNotEmpty(filterText)) {
            ArrayList presentationItems = new ArrayList<>();
            ArrayList meetingItems = new ArrayList<>();
            Iterator iterator = this.cachedItems.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                ScheduleRow item = (ScheduleRow) iterator.next();
                if (item.isPresentation) {
                    presentationItems.add(item.presentation);
                } else {
                    meetingItems.add(item.meeting);
                }
            }
            List filteredPresentations = this.presentationFilter.filter(presentationItems, filterText);
            List filterMeetings = this.meetingFilter.filter(meetingItems, filterText);
            results.addAll(this.presentationsToRows(filteredPresentations));
            results.addAll(this.meetingsToRows(filterMeetings, calendar));
        } else {
            results.addAll(this.cachedItems);
        }
        if (StringUtils.isNotEmpty(this.selectedFilter)) {
            // "All" is compared case-insensitively, but day keys must match a row's dateKey
            // exactly; the capacity is only a starting size.
            if (!this.selectedFilter.equalsIgnoreCase("All")) {
                ArrayList dayItems = new ArrayList<>(results.size() / 3);
                int k = 0;
                while (true) {
                    if (k < results.size()) {
                        ScheduleRow item = (ScheduleRow) results.get(k);
                        if (this.selectedFilter.equals(item.dateKey)) {
                            dayItems.add(item);
                        }
                        k++;
                    } else {
                        results = dayItems;
                        break;
                    }
                }
            }
        }
        // Sorting again restores time order after the rebuilt search rows, whose presentations
        // come before their meetings.
        Collections.sort(results);
        TextView textView = (TextView) findViewById(R.id.cme_credits);
        PresentationSettings presentationSettings = this.getConfigInfo().getEventJson().getPresentationSettings();
        // The credit bar is on when its setting is non-empty. A maximum of 0 or less means no cap.
        if (!StringUtils.isEmpty(presentationSettings.getMyPlanShowCredBar())) {
            new HashMap<>();
            HashMap eventParams = new HashMap<>();
            new HashMap<>();
            new HashMap<>();
            new HashMap<>();
            new HashMap<>();
            new ArrayList<>();
            new ArrayList<>();
            new HashMap<>();
            new HashMap<>();
            eventParams.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
            this.totalCredits = 0.0;
            // Example with a maximum of 10 and credits 4, 4, 3: totals 4 and 8 fit, 11 does not,
            // so the total becomes 10 and the result keeps only the rows seen before that third
            // row. Rows after it are dropped.
            double parseDouble = Double.parseDouble(presentationSettings.getMyPlanTotalCreditsBarMax());
            ArrayList withinLimit = new ArrayList<>();
            Iterator creditIterator = results.iterator();
            while (true) {
                if (!creditIterator.hasNext()) {
                    // When the loop ends without reaching the cap, results stay as they were and
                    // the helper list is simply emptied.
                    withinLimit.clear();
                    break;
                }
                ScheduleRow item = (ScheduleRow) creditIterator.next();
                // Rows without credits always fit, while a row whose credits fail to parse stays
                // out of withinLimit and is lost only if the cap is reached later.
                if (item.credits != null && !item.credits.isEmpty()) {
                    try {
                        this.totalCredits = this.totalCredits + Double.parseDouble(item.credits);
                        if (!(parseDouble > 0.0) || !(this.totalCredits > parseDouble)) {
                            withinLimit.add(item);
                        } else {
                            // Cap the total and keep only the rows that fit under the maximum
                            this.totalCredits = parseDouble;
                            results.clear();
                            results.addAll(withinLimit);
                            break;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    withinLimit.add(item);
                }
            }
            // The credits view is updated only when some credits were counted and the profile
            // setting is exactly "1"; the update is posted with runOnUiThread.
            if (this.totalCredits > 0.0) {
                if (presentationSettings.getShowCreditsOnProfile().equals("1")) {
                    this.runOnUiThread(new androidx.emoji2.text.k_2(this, 3, textView, presentationSettings));
                }
            }
        }
        return results;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.my_schedule_search;
    }

    @Override
    public final boolean shouldShowBookmark() {
        return false;
    }

    @Override
    public final boolean usesTextFilter() {
        return true;
    }

    /**
     * Keeps the day footer hidden (4 is View.INVISIBLE) while results load; buildSideIndex shows
     * it again.
     */
    @Override
    public final void showLoadingState() {
        super.showLoadingState();
        this.filterFooter.setVisibility(4);
    }

    /**
     * Rebuilds the whole adapter and its binders on each call instead of updating the existing
     * one, then fills the section headers and, the first time only, the day footer.
     */
    @Override
    public final void showResults(List rows) {
        this.scheduleRows = rows;
        LeadListViewModel listViewModel = new LeadListViewModel(new androidx.room.k_2(this.getConfigInfo().getSessionNumberFormat()), new PresentationTitleFormatter(this.getConfigInfo().getPresNumberFormat(), this.getConfigInfo().hasPresentationNumbers()), this.getConfigInfo().getEventJson().getPresentationSettings());
        LeadEditViewModel leadEditViewModel = new LeadEditViewModel(cacheManager, DISPLAY_OPTIONS);
        PresentationRepository presentationDatabase = this.presentationDatabase;
        Context applicationContext = this.getApplicationContext();
        Context helperContext = this.getApplicationContext();
        Conference conference = this.getConference();
        PresentationTaskFactory presentationTaskFactory = new PresentationTaskFactory(1, conference, new PresentationTaskFactory(0, presentationDatabase, new PresentationTaskFactory(applicationContext, new DatabaseHelper(helperContext, this.getConference()), 3)));
        BookmarkClickListener bookmarkClickListener = new BookmarkClickListener(presentationTaskFactory, cacheManager, DISPLAY_OPTIONS, this);
        BinderConfig binderConfig = new BinderConfig();
        binderConfig.cacheManager = cacheManager;
        binderConfig.bookmarkClickListener = bookmarkClickListener;
        PresenterBatchSave batchSave = new PresenterBatchSave();
        batchSave.configInfo = null;
        batchSave.accountDetails = null;
        batchSave.configInfo = EventScribeApplication.getConfigInfo();
        batchSave.accountDetails = EventScribeApplication.getAccountDetails();
        // Kept in dataSource and also used as the row check binder below.
        dataSource = batchSave;
        LeadListAdapter adapterFooter = new LeadListAdapter();
        ViewHolderConfig holderConfig = new ViewHolderConfig();
        holderConfig.items = rows;
        holderConfig.sectionBinder = listViewModel;
        holderConfig.itemClickListener = this;
        holderConfig.checkBinder = dataSource;
        holderConfig.layoutId = R.layout.my_schedule_listable_row;
        holderConfig.footerBinder = adapterFooter;
        holderConfig.subtitleBinder = leadEditViewModel;
        holderConfig.titleBinder = binderConfig;
        this.adapter = new RecyclerAdapter(this, holderConfig);
        getRecyclerView().setAdapter(this.adapter);
        SectionHeaderDecoration decoration = this.headerDecoration;
        ArrayList sectionItems = new ArrayList<>(rows.size());
        String previousHeader = "";
        int keyIndex = 0;
        // A row starts a new section when its time span differs from the previous row's. For spans
        // A, A, B the flags are true, false, true. An empty span is stored as "", and since
        // previousHeader starts as "", a leading row with an empty span does not start a section.
        for (int i = 0; i < rows.size(); i++) {
            String subtitle = ((ScheduleRow) rows.get(i)).subtitle;
            if (StringUtils.isNotEmpty(subtitle)) {
                boolean isNewSection = !previousHeader.equals(subtitle);
                sectionItems.add(new SectionItem(subtitle, isNewSection));
                previousHeader = subtitle;
            } else {
                boolean isNewSection = !previousHeader.equals(subtitle);
                sectionItems.add(new SectionItem("", isNewSection));
                previousHeader = "";
            }
        }
        decoration.items = sectionItems;
        if (this.filterPending) {
            String matchedKey = null;
            this.filterPending = false;
            FilterFooterConfig footerConfig = new FilterFooterConfig(this);
            footerConfig.radioStyle = this.getConfigInfo().getHomeScreenVersion();
            footerConfig.setSelectedColor(this.getConfigInfo().getNavFgColor());
            footerConfig.setUnselectedColor(this.getConfigInfo().getNavBgColor());
            footerConfig.listener = this;
            // Each line break in the day button format adds one allowed text line to the buttons.
            footerConfig.maxLines = this.getDayButtonFormat().split("\n", -1).length;
            footerConfig.options = this.dayLabels;
            // pendingFilter survives only if it is one of the day keys; otherwise matchedKey
            // becomes null and the first entry is used.
            if (StringUtils.isNotEmpty(this.pendingFilter)) {
                matchedKey = this.pendingFilter;
                String[] keys = (String[]) this.dayLabels.keySet().toArray(new String[0]);
                int length = keys.length;
                while (true) {
                    if (keyIndex < length) {
                        if (keys[keyIndex].equals(matchedKey)) {
                            break;
                        }
                        keyIndex++;
                    } else {
                        matchedKey = null;
                        break;
                    }
                }
            }
            if (matchedKey != null) {
                footerConfig.selectedValue = this.pendingFilter;
                this.pendingFilter = null;
            } else {
                // Falls back to the first map entry, normally "All", and sets selectedFilter to
                // that key, which filterItems treats as no day filter.
                footerConfig.selectedValue = (String) this.dayLabels.values().toArray()[0];
                this.selectedFilter = (String) this.dayLabels.keySet().toArray()[0];
            }
            new FilterFooter(footerConfig).populate(this.filterFooter, this.filterRadioGroup);
        }
    }

    @Override
    public final void onRefresh() {
        // Data retrieval runs only when more than 20 seconds have passed since lastRefreshTime;
        // otherwise the spinner is stopped right away.
        if (System.currentTimeMillis() - this.lastRefreshTime > REFRESH_INTERVAL_MILLIS) {
            Navigator.startDataRetrieval(26, this.getConference().getEventId());
        } else {
            this.swipeContainer.setRefreshing(false);
        }
    }

    @Override
    public final void buildSideIndex() {
        super.buildSideIndex();
        // Shows the day footer again (0 is View.VISIBLE) after showLoadingState hid it.
        this.filterFooter.setVisibility(0);
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each day button's tag holds its dateKey; "All" is stored as null so filterItems skips
        // the day filter.
        this.selectedFilter = (String) radioGroup.findViewById(i).getTag();
        if (this.selectedFilter.equals("All")) {
            this.selectedFilter = null;
        }
        // Clears the search text and re-runs the filter with savedFilterText, so the new day
        // applies to the full cached list.
        clearFilterText();
        startFilter(this.savedFilterText);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The repositories must exist before any filterItems call, which reads from both.
        this.presentationDatabase = new PresentationRepository(this.getApplicationContext(), this.getConference());
        this.meetingDatabase = new EventEntityDao(this.getApplicationContext(), 10);
        this.labels = new LabelProvider(this.getConfigInfo().getLabels());
        TextView textView = (TextView) findViewById(R.id.add_meeting_tv);
        if (getConfigInfo() != null && StringUtils.isNotEmpty(this.getConfigInfo().getNavBgColor())) {
            textView.setBackground(new ColorDrawable(Color.parseColor(this.getConfigInfo().getNavBgColor())));
        }
        if (getConfigInfo() != null && StringUtils.isNotEmpty(this.getConfigInfo().getNavFgColor())) {
            textView.setTextColor(Color.parseColor(this.getConfigInfo().getNavFgColor()));
        }
        // Label 47 names the meeting item in the button text and falls back to "Meeting" when
        // empty.
        if (TextUtils.isEmpty(this.labels.getLabel(47))) {
            textView.setText(String.format(this.getString(R.string.add_meeting_hyphens), "Meeting"));
        } else {
            textView.setText(String.format(this.getString(R.string.add_meeting_hyphens), this.labels.getLabel(47)));
        }
        // eventJson must be set here, before getDayButtonFormat is first used.
        this.eventJson = this.getConfigInfo().getEventJson();
        textView.setOnClickListener(new AddMeetingClickListener(this));
        this.swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        this.swipeContainer.setOnRefreshListener(this);
        // Only a fresh start requests data and stamps lastRefreshTime; a restored activity keeps
        // the time saved in onSaveInstanceState.
        if (bundle == null) {
            Navigator.startDataRetrieval(26, this.getConference().getEventId());
            this.lastRefreshTime = System.currentTimeMillis();
        }
        this.setLayoutManager(new LinearLayoutManager(this));
        getRecyclerView().setLayoutManager(layoutManager);
        // Kept in a field because showResults replaces its section items on every call.
        this.headerDecoration = new SectionHeaderDecoration(this.getResources().getDimensionPixelSize(R.dimen.recycler_header_height));
        getRecyclerView().addItemDecoration(this.headerDecoration);
    }

    /**
     * Handles the failure of retrieval type 26, the type requested in onCreate and onRefresh.
     * Priority 1 and cancelEventDelivery keep the event from lower-priority subscribers, and a
     * runnable built with 1 is posted to the UI thread.
     */
    @Subscribe(priority = 1)
    public void onEvent(ContainerDownloadFailEvent event) {
        if (event.type == 26) {
            EventBus.getDefault().cancelEventDelivery(event);
            this.runOnUiThread(new LeadProfileViewModel(this, 1));
        }
    }

    /**
     * Same as the failure handler, but the runnable posted to the UI thread is built with 0.
     */
    @Subscribe(priority = 1)
    public void onEvent(ContainerDownloadSuccessEvent event) {
        if (event.type == 26) {
            EventBus.getDefault().cancelEventDelivery(event);
            this.runOnUiThread(new LeadProfileViewModel(this, 0));
        }
    }

    /**
     * A session header opens the presentation search with option 9 and that session's id, date and
     * title; a presentation opens by its id; a meeting opens MeetingActivity with its id under
     * "meeting".
     */
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        ScheduleRow row = (ScheduleRow) this.scheduleRows.get(i);
        if (row.isSessionHeader) {
            PresentationData presentationData = row.presentation;
            Bundle bundle = new Bundle();
            bundle.putInt("searchOption", 9);
            bundle.putString("sessionId", presentationData.getSessionID());
            bundle.putString("date", presentationData.getDate());
            bundle.putString("sessionName", presentationData.getTitle());
            Navigator.openPresentationSearch(this, bundle);
        } else {
            String rowId = row.id;
            if (row.isPresentation) {
                Navigator.openPresentation(this, rowId);
            } else {
                int unsetFlag = MeetingActivity.UNSET_FLAG;
                Intent intent = new Intent(this, MeetingActivity.class);
                intent.putExtra("meeting", rowId);
                startActivity(intent);
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        if (bundle != null) {
            this.lastRefreshTime = bundle.getLong("refreshTime");
        }
    }

    /**
     * The cache is cleared before super.onResume so the next filterItems call rebuilds its rows
     * from the databases instead of reusing old ones.
     */
    @Override
    public final void onResume() {
        this.cachedItems = null;
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saved under "refreshTime" and read back in onRestoreInstanceState, so the refresh
        // spacing survives recreation.
        bundle.putLong("refreshTime", this.lastRefreshTime);
    }

    @Override
    public final void setupViews() {
        this.menuHelper = x_2.m(16, this.getConference());
        this.menuHelper.setTitle(this.getConfigInfo().getLabelMyPlan());
        this.bannerLoader = new AdBannerBuilder(this.getAppInfo(), this.contextHelper, cacheManager, this.getDataLoader()).build("Default");
    }

    /**
     * Turns each MeetingData into a row with the meeting icon and no credits, in list order. The
     * time span is the subtitle, the date without year is the day key, and the detail is "label 6:
     * location", or null when there is no location.
     */
    public final ArrayList meetingsToRows(List list, Calendar calendar) {
        ArrayList arrayList = new ArrayList<>(list.size());
        TimezoneOffset timezoneOffset = new TimezoneOffset(Integer.parseInt(this.getConfigInfo().getUto()));
        int i = 0;
        while (i < list.size()) {
            MeetingData meeting = (MeetingData) list.get(i);
            String meetingId = "" + meeting.getId();
            // The start time is taken through the configured offset, the same value filterItems
            // parses to sort and group by day.
            String startUnix = meeting.getStartUnix(timezoneOffset);
            String displayTimeSpan = meeting.getDisplayTimeSpan(calendar);
            String dateNoYear = meeting.getDateNoYear(calendar);
            String title = meeting.getTitle();
            String detail;
            if (StringUtils.isNotEmpty(meeting.getLocation())) {
                StringBuilder builder = new StringBuilder();
                if (StringUtils.isNotEmpty(meeting.getLocation())) {
                    builder.append(this.labels.getLabel(6));
                    builder.append(": ");
                    builder.append(meeting.getLocation());
                }
                if (builder.length() > 0) {
                    detail = builder.toString();
                } else {
                    detail = null;
                }
            } else {
                detail = null;
            }
            ScheduleRow row = new ScheduleRow();
            row.id = meetingId;
            row.iconRes = R.drawable.user_meeting;
            row.title = title;
            row.subtitle = displayTimeSpan;
            row.startUnix = startUnix;
            row.detail = detail;
            row.imageUrl = null;
            row.isPresentation = false;
            row.isSessionHeader = false;
            row.presentation = null;
            row.meeting = meeting;
            row.dateKey = dateNoYear;
            row.credits = null;
            row.creditStartText = null;
            row.creditEndText = null;
            row.creditColor = null;
            arrayList.add(i, row);
            i++;
        }
        return arrayList;
    }

    /**
     * Turns each PresentationData into a row marked as a presentation, carrying the credit hours
     * and the credit text and colour from the settings.
     */
    public final ArrayList presentationsToRows(List presentationList) {
        PresentationSettings presentationSettings = this.getConfigInfo().getEventJson().getPresentationSettings();
        ArrayList arrayList = new ArrayList<>(presentationList.size());
        EventScribeApplication.getAccountDetails().getAccountEventID();
        EventScribeApplication.getAccountDetails().getAccountClientID();
        this.getConfigInfo().getSlideFmt().getClass();
        for (int i = 0; i < presentationList.size(); i++) {
            PresentationData data = (PresentationData) presentationList.get(i);
            // Rows without an id are session headers
            boolean isSessionHeader = data.getId() == null;
            String startTime = "";
            if (!isSessionHeader) {
                startTime = data.getStart();
            } else {
                startTime = data.getSessionHeaderStart();
            }
            // A timeDisplay of "1" shows the date and length; anything else shows the date with
            // start and end, such as "<day>, 9:00 - 10:00", using the session start for headers.
            String timeSpan = (data.getTimeDisplay() == null || !data.getTimeDisplay().equals("1")) ? data.getDateNoYear() + ", " + startTime + " - " + data.getEnd() : data.getDateNoYear() + ", " + data.getTimeLength();
            String id = data.getId();
            String startUnix = data.getStartUNIX();
            String title = data.getTitle();
            String dateNoYear = data.getDateNoYear();
            String ceHours = data.getCeHours();
            String ceStartingText = presentationSettings.getCeStartingText();
            String ceEndingText = presentationSettings.getCeEndingText();
            String ceCreditColor = presentationSettings.getCeCreditColor();
            String detail;
            // Detail needs a room: it is "label 6: room", then ": " and the authors converted from
            // HTML when present. Without a room the detail is null even if authors exist.
            if (StringUtils.isNotEmpty(data.getRoom())) {
                StringBuilder builder = new StringBuilder();
                if (StringUtils.isNotEmpty(data.getRoom())) {
                    builder.append(this.labels.getLabel(6));
                    builder.append(": ");
                    builder.append(data.getRoom());
                }
                if (StringUtils.isNotEmpty(data.getAuthorsDisplay())) {
                    if (StringUtils.isNotEmpty(data.getRoom())) {
                        builder.append(": ");
                    }
                    builder.append(Html.fromHtml(data.getAuthorsDisplay()));
                }
                if (builder.length() > 0) {
                    detail = builder.toString();
                } else {
                    detail = null;
                }
            } else {
                detail = null;
            }
            // A thumbnail is set only when the presentation has slides for this conference.
            String thumbnailUrl = !data.hasSlides(this.getConference()) ? null : data.getThumbnailUrl();
            ScheduleRow row = new ScheduleRow();
            row.id = id;
            row.iconRes = R.drawable.gemiconstaryellow;
            row.title = title;
            row.subtitle = timeSpan;
            row.startUnix = startUnix;
            row.detail = detail;
            row.imageUrl = thumbnailUrl;
            row.isPresentation = true;
            row.isSessionHeader = isSessionHeader;
            row.presentation = data;
            row.meeting = null;
            row.dateKey = dateNoYear;
            row.credits = ceHours;
            row.creditStartText = ceStartingText;
            row.creditEndText = ceEndingText;
            row.creditColor = ceCreditColor;
            arrayList.add(i, row);
        }
        return arrayList;
    }

    /**
     * The islarge resource picks the large-screen format over the phone format; the result labels
     * day buttons and sets their line count.
     */
    public final String getDayButtonFormat() {
        if (this.getResources().getBoolean(R.bool.islarge)) {
            return this.eventJson.getPresentationSettings().getMyPlanDayButtonFormat();
        }
        return this.eventJson.getPresentationSettings().getMyPlanDayButtonPhoneFormat();
    }

}
