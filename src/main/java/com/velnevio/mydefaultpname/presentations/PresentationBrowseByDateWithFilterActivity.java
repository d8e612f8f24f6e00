/*
 * Lists one conference's presentations one day at a time, with a row of day buttons, a
 * bookmark-only filter and a text search. filterItems loads the full list once into
 * allPresentations and narrows it by any schedule codes from the launching bundle, then by
 * bookmark flag, selectedDate and query. showResults turns that output into adapter rows, section
 * headers and a scroll position. The first showResults call also builds dateLabels and the footer
 * buttons and picks the starting day. onResume clears allPresentations so the next filterItems
 * call queries again, and onCreate must run first because it creates the repository, row binders
 * and bundleArgs that filterItems reads.
 */
package com.velnevio.mydefaultpname.presentations;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import ads.AdBannerBuilder;
import app.bookmark.BookmarkClickListener;
import app.db.CommonUtils;
import app.db.SearchFilter;
import app.util4.AppHelpers;
import app.footer.FilterFooter;
import app.footer.FilterFooterConfig;
import image.cache.ImageOptions;
import app.intents.Navigator;
import labels.LabelProvider;
import app.recycler.sections.SectionHeaderDecoration;
import app.recycler.sections.SectionItem;
import app.recycler.sections.ViewHolderConfig;
import sync.data.DatabaseHelper;
import app.util.StringUtils;
import app.util.DateFormats;
import app.util.TimezoneOffset;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class PresentationBrowseByDateWithFilterActivity extends BaseRecyclerActivity<PresentationData> {

    /**
     * Display options built once in the constructor and passed to the favorite-icon and thumbnail
     * binders in onCreate.
     */
    public final ImageOptions imageOptions;
    /**
     * Scroll target kept when no presentation dated today has started yet.
     */
    public static final int DEFAULT_POSITION = 0;


    @BindView(R.id.filter_footer) RelativeLayout filterFooter = null;
    @BindView(R.id.footer_filter_group) RadioGroup filterRadioGroup = null;

    /**
     * Rows currently given to the adapter; onItemClick indexes into this list, so it must stay the
     * same list as the adapter's items.
     */
    public List filteredPresentations = null;
    /**
     * Full list after schedule-code narrowing; null means the next filterItems call must query the
     * repository again.
     */
    public volatile List allPresentations = null;
    public RecyclerAdapter presentationAdapter = null;
    public PresentationRepository presentationDataHelper = null;
    /**
     * True until the first showResults call, which is the only call that builds the day buttons
     * and applies the default day.
     */
    public boolean firstLoad = true;

    public PresentationTitleBinder presNumberFormatter;
    public PresentationFavIconBinder rowBinder;

    public ViewHolderConfig rowAdapterConfig;
    public PresentationThumbnailBinder presentationStatusHelper;
    public SlideVisibilityBinder presentationLinker;
    public PresentationRoomAuthorsBinder labelProvider;

    public SearchFilter bundleArgs;
    public AppHelpers filterHelper;
    public SectionHeaderDecoration headerDecoration = null;
    /**
     * Long-form date key, matching the keys of dateLabels, for the day on show; null or empty
     * turns off day filtering in filterItems.
     */
    public volatile String selectedDate;

    /** Day button labels keyed by the long date form; insertion order is the button order. */
    public LinkedHashMap<String, String> dateLabels = new LinkedHashMap<>();

    /**
     * Builds the image options in the constructor, so they exist before onCreate hands them to the
     * row binders.
     */
    public PresentationBrowseByDateWithFilterActivity() {
        com.nostra13.universalimageloader.core.c_2 builder = new com.nostra13.universalimageloader.core.c_2();
        builder.d = true;
        builder.c = true;
        ImageOptions options = new ImageOptions();
        options.displayOptions = new com.nostra13.universalimageloader.core.c_2(builder);
        imageOptions = options;
    }

    @Override
    public final void setupViews() {
        menuHelper = androidx.work.x_2.m(16, getConference2());
        menuHelper.setTitle(getConfigInfo2().getLabelSearchByDay());

        bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader())
                .build("Presentations");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.top_filter_recycler_search;
    }

    /**
     * Returns the rows to show for a text query. While allPresentations is null, it queries this
     * event's presentations and keeps only those matching any schedule codes from the bundle. It
     * then copies rows by the bookmark and day rules and applies the text query. Last, when the
     * event hides the M build code, it drops sessions whose app code is M.
     */
    @Override
    public final List filterItems(CharSequence query) {
        SearchFilter filter = new SearchFilter();
        filter.putCourseField("appEventID", getConference2().getEventId());
        // Sort order is start time, then end time, then presentation number ignoring case.
        filter.addScheduleCode("presentationTimeStartUNIX, presentationTimeEndUNIX, numberSorting COLLATE NOCASE");

        //load all of the sessions
        if (allPresentations == null) {
            allPresentations = presentationDataHelper.queryList(filter);
            allPresentations = com.bumptech.glide.e_2.h(allPresentations, getConfigInfo2(),
                    EventScribeApplication.getAccountDetails());

            if (StringUtils.isNotEmpty((String) bundleArgs.scheduleCode2) ||
                    StringUtils.isNotEmpty((String) bundleArgs.scheduleCodeApp) ||
                    StringUtils.isNotEmpty((String) bundleArgs.scheduleCode3)) {
                //keep only the sessions matching the requested schedule codes
                ArrayList<PresentationData> filteredSessions = new ArrayList<PresentationData>();

                // Each bundle code is a list separated by "@@@". An absent or empty code leaves
                // its list empty, which means no limit on that field; for example "A@@@B" keeps
                // sessions whose code is A or B.
                List<String> appCodeList = Collections.emptyList();
                if (StringUtils.isNotEmpty((String) bundleArgs.scheduleCodeApp)) {
                    appCodeList = Arrays.asList(
                            ((String) bundleArgs.scheduleCodeApp).split("@@@"));
                }
                List<String> code2List = Collections.emptyList();
                if (StringUtils.isNotEmpty((String) bundleArgs.scheduleCode2)) {
                    code2List = Arrays.asList(
                            ((String) bundleArgs.scheduleCode2).split("@@@"));
                }
                List<String> code3List = Collections.emptyList();
                if (StringUtils.isNotEmpty((String) bundleArgs.scheduleCode3)) {
                    code3List = Arrays.asList(
                            ((String) bundleArgs.scheduleCode3).split("@@@"));
                }


                for (PresentationData session : (List<PresentationData>) allPresentations) {
                    // Sessions whose app code is in the private build code list are dropped here
                    // and only logged.
                    if (Arrays.asList(getConfigInfo2().getPrivateBuildCode())
                            .contains(session.getScheduleCodeApp())) {
                        Log.d("PresBBDate", "Caught " + session.getTitle());
                    } else {
                        // A session is kept only if it passes every non-empty list; with code2List
                        // [A] and code3List empty, a session with code2 A passes whatever its
                        // code3 is.
                        if ((code2List.size() > 0 && !code2List.contains(session.getScheduleCode2())) ||
                                (code3List.size() > 0 && !code3List.contains(session.getScheduleCode3())) ||
                                (appCodeList.size() > 0 && !appCodeList.contains(session.getScheduleCodeApp()))) {
                            //do nothing
                        } else {
                            filteredSessions.add(session);
                        }
                    }
                }

                // Replaces the cached list, so later calls reuse the narrowed list until onResume
                // clears it.
                allPresentations = filteredSessions;
            }

        }

        List<PresentationData> sessions = new ArrayList<PresentationData>(allPresentations.size());
        // With both filters on, a row needs the bookmark and the date; with one on, only that test
        // applies; with neither, every cached row is copied.
        if (bookmarkFilterEnabled || StringUtils.isNotEmpty(selectedDate)) {
            PresentationData tmp;
            for (int i = 0; i < allPresentations.size(); i++) {
                tmp = (PresentationData) allPresentations.get(i);
                if (bookmarkFilterEnabled && StringUtils.isNotEmpty(selectedDate)) {
                    if (tmp.isBookmarked() && selectedDate
                            .equals(tmp.getDate())) {
                        sessions.add(tmp);
                    }
                } else if (bookmarkFilterEnabled && tmp.isBookmarked()) {
                    sessions.add(tmp);

                } else if (StringUtils.isNotEmpty(selectedDate) && selectedDate.equals(tmp.getDate())) {
                    sessions.add(tmp);
                }

            }
        } else {
            sessions.addAll(allPresentations);
        }
        // The text query is applied by filterHelper, which onCreate creates.
        List filteredItems = filterHelper.filter(sessions, query);
        //remove profiles that shouldn't be displayed because of M build code setting
        if (!getConference2().getConfig().getEventJson().getSessionSettings().getShowMbuildCodeOnSessionProfile()) {
            List<PresentationData> sessions2 = new ArrayList<PresentationData>();
            for (int i = 0; i < filteredItems.size(); i++) {
                PresentationData session = (PresentationData) filteredItems.get(i);
                // A null app code is kept; any other code is compared ignoring case, so both "M"
                // and "m" are dropped.
                if (session.getScheduleCodeApp() == null) {
                    sessions2.add(session);
                } else if ((session.getScheduleCodeApp() != null &&
                        !session.getScheduleCodeApp().equalsIgnoreCase("M"))) {

                    sessions2.add(session);
                }
            }
            filteredItems = sessions2;
        }
        return filteredItems;
    }

    @Override
    public final boolean shouldShowBookmark() {
        return true;
    }

    @Override
    public final boolean usesTextFilter() {
        return true;
    }

    /**
     * Shows results in the list. On the first call only, it builds the day buttons from the full
     * cached list and, once a day is chosen, keeps only that day's rows. Later calls show results
     * as given, because filterItems has already applied selectedDate. Every call then builds a new
     * adapter, works out the section headers and scrolls to today's latest started presentation.
     */
    @Override
    public final void showResults(final List results) {
        //on the first load build the date buttons and show only the selected date
        if (firstLoad) {
            firstLoad = false;
            final List sections = (List) this.allPresentations;

            //create date buttons
            ArrayList<Date> dates = new ArrayList<Date>();
            PresentationData tmp;
            Date tmpDate;
            PresentationSettings presentationSettings = getConfigInfo2().getEventJson().getPresentationSettings();
            // The event's UTC offset comes from config as a string and is parsed to int; text that
            // is not a number throws NumberFormatException.
            TimezoneOffset offset = new TimezoneOffset(Integer.parseInt(getConfigInfo2().getUto()));
            DateFormat dateFormat;
            // Large screens use the longer day-button pattern and phones use the phone pattern.
            if (getResources().getBoolean(R.bool.islarge)) {
                dateFormat = new SimpleDateFormat(presentationSettings.getPresentationDayButtonFormat(), Locale.getDefault());
            } else {
                dateFormat = new SimpleDateFormat(presentationSettings.getPresentationDayButtonPhoneFormat(), Locale.getDefault());
            }

            Calendar cal = Calendar.getInstance();

            for (int i = 0; i < sections.size(); i++) {
                tmp = (PresentationData) sections.get(i);
                // The button label comes from the start time shifted by the event offset, while
                // the key is the stored long date text.
                cal.setTimeInMillis(offset.toAdjustedMillis(Long.parseLong(tmp.getStartUNIX())));

                if (StringUtils.isNotEmpty(tmp.getDate())) {
                    DateFormat df = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
                    try {
                        // Only dates that parse in the US long pattern reach dates, but a label is
                        // stored for every non-empty date either way.
                        tmpDate = df.parse(tmp.getDate());
                        dates.add(tmpDate);
                    } catch (Exception e) {
                    }
                    dateLabels.put(tmp.getDate(), dateFormat.format(cal.getTime()));
                }
            }

            // With no parsable dates, the labels from the first pass stay in dateLabels, no footer
            // is built and selectedDate is not set here.
            if (dates.size() > 0) {
                Date startDate = dates.get(0);
                // startDate is the first parsed date and endDate the last one in list order; they
                // are swapped below if the first is later.
                Date endDate = (Date) CommonUtils.getFromEnd(1, dates);
                final PresentationSettings presentationSettings2 = getConfigInfo2().getEventJson().getPresentationSettings();
                final SimpleDateFormat dateLabelFormat = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
                // The first-pass labels are discarded and rebuilt with at most one entry for each
                // calendar day in the range.
                dateLabels = new LinkedHashMap<String, String>();
                DateFormat dateFormat2;
                if (getResources().getBoolean(R.bool.islarge)) {
                    dateFormat2 = new SimpleDateFormat(presentationSettings2.getPresentationDayButtonFormat(), Locale.getDefault());
                } else {
                    dateFormat2 = new SimpleDateFormat(presentationSettings2.getPresentationDayButtonPhoneFormat(), Locale.getDefault());
                }

                Date rangeEnd;
                if (startDate.after(endDate)) {
                    //reverse the order
                    rangeEnd = startDate;
                    startDate = endDate;
                } else {
                    rangeEnd = endDate;
                }

                ArrayList<Date> dateList = new ArrayList<Date>();
                Calendar start = Calendar.getInstance();
                start.setTime(startDate);

                // Steps one day at a time from startDate while the result is still before
                // rangeEnd; the do-while adds startDate even for a one-day range. With dates
                // parsed at midnight Monday and Wednesday, this adds Monday and Tuesday, and
                // Wednesday is put after the loop as endDate.
                do {
                    dateList.add(start.getTime());
                    start.add(Calendar.DAY_OF_MONTH, 1);
                } while (start.getTime().before(rangeEnd));


                Collections.sort(dateList);
                for (Date tempDate : dateList) {

                    String eventDate = dateLabelFormat.format(tempDate);
                    // Skips a day whose button text is already in use, so two days that share a
                    // label keep only the earlier one.
                    if (!dateLabels.containsValue(dateFormat2.format(tempDate))) {
                        dateLabels.put(eventDate, dateFormat2.format(tempDate));
                    }
                }
                // If this key already exists, put replaces its label but keeps its place in the
                // LinkedHashMap order.
                dateLabels.put(dateLabelFormat.format(endDate), dateFormat2.format(endDate));

                FilterFooterConfig config = new FilterFooterConfig(this);
                config.radioStyle = getConfigInfo2().getHomeScreenVersion();
                config.setSelectedColor(getConfigInfo2().getNavFgColor());
                config.setUnselectedColor(getConfigInfo2().getNavBgColor());
                config.listener = dateSelectListener;
                config.options = dateLabels;
                // Defaults to the first day: its label is selected and its key becomes
                // selectedDate.
                config.selectedValue = (String) dateLabels.values().toArray()[0];
                selectedDate = (String) dateLabels.keySet().toArray()[0];

                String today = DateFormats.dateLongFormat.format(Calendar.getInstance().getTime());
                // If today's long-form date is a key, today is selected instead of the first day.
                if (StringUtils.isNotEmpty(today) && dateLabels.keySet().contains(today)) {
                    selectedDate = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US).format(new Date());
                    config.selectedValue = today;
                } else {
                    config.selectedValue = (String) dateLabels.values().toArray()[0];
                    selectedDate = (String) dateLabels.keySet().toArray()[0];
                }
                // Passes the config to FilterFooter, which fills the bound footer layout and radio
                // group.
                FilterFooter f = new FilterFooter(config);
                f.populate(filterFooter, filterRadioGroup);
            }

            // If selectedDate is still null here, which happens when no parsable dates were
            // found, the results are shown without a date filter.
            if (results.size() > 0 && selectedDate != null) {
                // A fifth of the results is only a starting capacity; the ArrayList grows past it
                // as needed.
                final int initialCapacity = results.size() / 5;
                final List<PresentationData> filteredList = new ArrayList<PresentationData>(initialCapacity);
                PresentationData tmp2;
                final String date = selectedDate;

                for (int i = 0; i < results.size(); i++) {
                    tmp2 = (PresentationData) results.get(i);

                    if (date.equals(tmp2.getDate())) {
                        filteredList.add(tmp2);
                    }
                }

                filteredPresentations = filteredList;
            } else {
                filteredPresentations = results;
            }
        } else {
            filteredPresentations = results;
        }

        // The shared row config now points at filteredPresentations, so adapter positions match
        // the indexes onItemClick uses.
        rowAdapterConfig.items = filteredPresentations;
        presentationAdapter = new RecyclerAdapter(this, rowAdapterConfig);
        getRecyclerView().setAdapter(presentationAdapter);


        //build the section headers
        PresentationBookmarkHandler sorter = new PresentationBookmarkHandler(getConference2().getConfig().getByDaySorting());
        SectionHeaderDecoration header = headerDecoration;
        List list = filteredPresentations;
        ArrayList items = new ArrayList<SectionItem>(list.size());
        int size = list.size();

        String lastSection = "";
        String newSection = "";
        for (int index = 0; index < size; index++) {
            newSection = sorter.call(list.get(index));
            if (StringUtils.isNotEmpty(newSection)) {
                // A header is flagged where the label differs from the previous row's. An empty
                // label resets lastSection, so a labelled row after an unlabelled one starts a
                // header; labels 9:00, 9:00, 10:00 flag rows 0 and 2.
                items.add(new SectionItem( newSection, !lastSection.equals(newSection) ));
                lastSection = newSection;
            } else {
                items.add(new SectionItem("", !lastSection.equals(newSection)));
                lastSection = "";
            }
        }
        header.items = items;


        //Start on the proper scroll index
        RecyclerView recyclerView = getRecyclerView();
        RecyclerAdapter adapter = this.presentationAdapter;

        DateFormat dateF = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
        PresentationData current;
        String previousTime = "";
        int position = DEFAULT_POSITION;
        int overage = 0;
        // Walks the rows in order and, for rows dated today, tracks the last one that has started;
        // the first row today that has not started ends the loop. overage counts earlier rows with
        // the same start text, so the scroll lands on the first of a tied group. Three rows today
        // at 9:00 that have all started give position 2 and overage 2, so the list scrolls to 0.
        for (int i = 0; i < adapter.items.size(); i++) {
            Date start;
            current = (PresentationData) adapter.items.get(i);
            Date now = new Date();
            String nowString = dateF.format(new Date());
            // getStartUNIX holds seconds, so it is multiplied by 1000 to get milliseconds.
            start = new Date(Long.parseLong(current.getStartUNIX()) * 1000);

            if (nowString.equals(current.getDate())) {
                if (now.after(start)) {
                    if (i > 0 && previousTime.equalsIgnoreCase(current.getStart())) {
                        overage++;
                    } else {
                        overage = 0;
                    }
                    position = i;
                    previousTime = current.getStart();
                } else {
                    break;
                }
            }

        }

        // With no started row today, position stays DEFAULT_POSITION and overage stays 0, so the
        // list opens at the top.
        recyclerView.scrollToPosition(position - overage);
    }

    /**
     * Creates the objects that filterItems and showResults read: the repository, layout manager,
     * header decoration, the five row binders set into rowAdapterConfig, the text filter helper,
     * and bundleArgs read from the intent's "bundle" extra.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presentationDataHelper = new PresentationRepository(getApplicationContext(), getConference2());
        setLayoutManager(new LinearLayoutManager(this));
        headerDecoration = new SectionHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_header_height));
        // The decoration is attached once here; showResults only replaces its items.
        getRecyclerView().addItemDecoration(headerDecoration);

        presNumberFormatter = new PresentationTitleBinder(new PresentationTitleFormatter(getConfigInfo2()
                .getPresNumberFormat(), getConfigInfo2().hasPresentationNumbers()));
        DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext(), getConference2());
        // Bookmark clicks go through nested task factories built from the conference, the
        // repository and a database helper.
        rowBinder = new PresentationFavIconBinder(
                cacheManager, new BookmarkClickListener(new PresentationTaskFactory(1, getConference2(),
                new PresentationTaskFactory(0, presentationDataHelper,
                new PresentationTaskFactory(getApplicationContext(), databaseHelper, 3))), cacheManager, imageOptions,
                this));
        EventScribeApplication.getAccountDetails().getAccountEventID();
        EventScribeApplication.getAccountDetails().getAccountClientID();
        getConfigInfo2().getSlideFmt();
        presentationStatusHelper = new PresentationThumbnailBinder(cacheManager, imageOptions);
        EventScribeApplication.getAccountDetails().getAccountAccessLevel();
        presentationLinker = new SlideVisibilityBinder();
        labelProvider = new PresentationRoomAuthorsBinder(new LabelProvider(getConfigInfo2().getLabels()));

        ViewHolderConfig config = new ViewHolderConfig();
        config.sectionBinder = presNumberFormatter;
        // The activity handles row clicks itself through onItemClick.
        config.itemClickListener = this;
        config.subtitleBinder = presentationStatusHelper;
        config.titleBinder = rowBinder;
        config.checkBinder = presentationLinker;
        config.footerBinder = labelProvider;
        config.layoutId = R.layout.presentation_recycler_row;
        rowAdapterConfig = config;
        filterHelper = new AppHelpers(13);
        bundleArgs = new SearchFilter(getIntent().getBundleExtra("bundle"));
        bundleArgs.loadFromBundle();
    }

    @Override
    public final void onItemClick(AdapterView<?> av, View vv, int position, long id) {
            // position indexes filteredPresentations, the same list the adapter was given in
            // showResults.
            Navigator.openPresentation(this, ((PresentationData)filteredPresentations.get(position)).getId());
    }

    @Override
    public final void onResume() {
        // Clearing the cache before super.onResume makes the next filterItems call query again.
        // firstLoad stays false, so the day buttons are not rebuilt.
        allPresentations = null;
        super.onResume();
    }

    /**
     * Created with the activity at construction and set as the button listener in the footer
     * config in showResults.
     */
    public final PresentationDateFilterListener dateSelectListener = new PresentationDateFilterListener(this);
}
