/*
 * Lists the sessions of one date, taken from the intent extra dateExtra, in a recycler with
 * section headers. onCreate builds the row binders, the adapter config and the header decoration.
 * filterItems queries the conference's sessions for that date, and showResults installs the
 * adapter and works out which rows start a header. A row click opens a presentation search for
 * that session and date, and showResults needs onCreate to have run because it uses the config and
 * decoration created there.
 */
package com.velnevio.mydefaultpname.sessions;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.x_2;

import agenda.PosterSessionQuery;
import ads.AdBannerBuilder;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;
import app.db.BaseOrmDao;
import app.db.SearchFilter;
import image.cache.ImageOptions;
import app.intents.Navigator;
import app.recycler.sections.SectionHeaderDecoration;
import app.recycler.sections.SectionItem;
import app.recycler.sections.ViewHolderConfig;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SuperSessionMenuActivity extends BaseRecyclerActivity<SessionData> {
    /**
     * Keeps the last results so onItemClick can map a position back to its session, and stays null
     * until showResults runs.
     */
    public List sessions = null;
    public final ImageOptions imageOptions;
    public ThumbnailProvider imageBinder;
    public LineLimiter nameBinder;
    public SessionTimeBinder timeBinder;
    public ViewHolderConfig adapter;
    public SectionHeaderDecoration headerDecoration;

    /**
     * The builder's one-letter flags are set to true before it is copied into the display options
     * held by imageOptions, which are shared by all rows.
     */
    public SuperSessionMenuActivity() {
        com.nostra13.universalimageloader.core.c_2 optionsBuilder = new com.nostra13.universalimageloader.core.c_2();
        optionsBuilder.e = true;
        optionsBuilder.d = true;
        optionsBuilder.c = true;
        optionsBuilder.h = true;

        ImageOptions options = new ImageOptions();
        options.displayOptions = new com.nostra13.universalimageloader.core.c_2(optionsBuilder);
        imageOptions = options;
    }

    @Override
    public final List filterItems(CharSequence constraint) {
        BaseOrmDao query = new PosterSessionQuery(this, getConference2(), 1);
        SearchFilter filter = new SearchFilter();
        // Rows must match the current event id and the date string passed in the intent.
        filter.putCourseField("appEventID", getConference2().getEventId());
        filter.putCourseField("date", getIntent().getStringExtra("dateExtra"));
        filter.addScheduleCode("ssOrder");
        filter.addScheduleCode("sessionTimeStartUnixTime");
        filter.addScheduleCode("sessionName");
        return query.queryList(filter);
    }

    @Override
    public final void showResults(List results) {
        this.sessions = results;

        RecyclerView recyclerView = getRecyclerView();
        // The config object is reused: its item list is replaced and a new RecyclerAdapter is
        // created on each call.
        this.adapter.items = results;
        recyclerView.setAdapter(new RecyclerAdapter(this, this.adapter));

        // A header starts wherever the super session label changes
        ArrayList headers = new ArrayList<>(results.size());
        // previousLabel starts empty, so labels A, A, empty, B give header flags true, false,
        // true, true.
        String previousLabel = "";
        for (int i = 0; i < results.size(); i++) {
            String ssLabel = ((SessionData) results.get(i)).getSsLabel();
            if (StringUtils.isNotEmpty(ssLabel)) {
                headers.add(new SectionItem(ssLabel, !previousLabel.equals(ssLabel)));
                previousLabel = ssLabel;
            } else {
                headers.add(new SectionItem("", !previousLabel.equals(ssLabel)));
                previousLabel = "";
            }
        }
        // One SectionItem per result in the same order, so header flags line up with adapter
        // positions.
        this.headerDecoration.items = headers;
    }

    /**
     * This screen turns off text filtering and bookmarks.
     */
    @Override
    public final boolean usesTextFilter() {
        return false;
    }

    @Override
    public final boolean shouldShowBookmark() {
        return false;
    }

    /**
     * The menu title is the date extra, and the banner is built for the "Presentations" placement
     * from the base activity's helpers.
     */
    @Override
    public final void setupViews() {
        (menuHelper = x_2.m(16, getConference2())).setTitle(getIntent().getStringExtra("dateExtra"));
        bannerLoader = new AdBannerBuilder(
                getAppInfo(),
                contextHelper,
                cacheManager,
                getDataLoader())
                .build("Presentations");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getConference2();
        setLayoutManager(new LinearLayoutManager(this));

        PresentationSettings settings = getConfigInfo2().getEventJson().getPresentationSettings();
        // Name rows are capped at the super-session line count from the event's presentation
        // settings.
        nameBinder = new LineLimiter(settings.getNumberOfSuperSessionLines());
        imageBinder = new ThumbnailProvider(cacheManager, imageOptions);
        timeBinder = new SessionTimeBinder();
        // Each binder fills one slot of super_session_recycler_row: name as section, time as
        // footer and thumbnail as action.
        ViewHolderConfig adapterConfig = new ViewHolderConfig();
        adapterConfig.layoutId = R.layout.super_session_recycler_row;
        adapterConfig.itemClickListener = this;
        adapterConfig.sectionBinder = this.nameBinder;
        adapterConfig.footerBinder = this.timeBinder;
        adapterConfig.actionBinder = this.imageBinder;
        this.adapter = adapterConfig;
        // The header height comes from the recycler_header_height dimension, and the decoration's
        // items are filled later by showResults.
        this.headerDecoration = new SectionHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_header_height));
        this.getRecyclerView().addItemDecoration(this.headerDecoration);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Reads the list stored by showResults, so the position must belong to the current
        // results.
        SessionData session = (SessionData) this.sessions.get(position);
        HashMap map = new HashMap<>();
        // The session id and the same date extra are passed to the presentation search as a map.
        map.put("sessionId", session.getSessionID());
        map.put("date", getIntent().getStringExtra("dateExtra"));
        Navigator.openPresentationSearchWithMap(this, 9, map);
    }
}
