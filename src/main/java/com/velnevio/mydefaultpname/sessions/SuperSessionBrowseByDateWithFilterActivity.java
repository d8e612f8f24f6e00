/*
 * Shows the sessions of one day at a time under super-session label headers and optional time
 * headers, with a footer of day buttons and a name filter. onCreate sets up the decorations, the
 * session query, the row binders and the adapter configuration. filterItems loads all sessions
 * once into cachedSessions and narrows them by selectedDate and text. On its first call,
 * showResults builds dateLabels and the footer, picks the starting day and trims the rows; on
 * every call it rebuilds the adapter and the label headers. Tapping a row opens a search screen,
 * and its result re-checks a footer button.
 */
package com.velnevio.mydefaultpname.sessions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.work.x_2;

import ads.AdBannerBuilder;

import agenda.PosterSessionQuery;

import butterknife.BindView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.account.RadioGroupCheckListener;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;

import app.db.SearchFilter;

import app.footer.FilterFooter;
import app.footer.FilterFooterConfig;

import image.cache.ImageOptions;

import app.recycler.sections.NoOpViewBinder;
import app.recycler.sections.SectionHeaderDecoration;
import app.recycler.sections.SectionItem;
import app.recycler.sections.SectionStyle;
import app.recycler.sections.ViewBinder;
import app.recycler.sections.ViewHolderConfig;

import app.util.StringUtils;

import app.util.DateFormats;
import app.util.TimezoneOffset;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SuperSessionBrowseByDateWithFilterActivity extends BaseRecyclerActivity<SessionData> {

	/**
	 * Builds image display options from a builder with its d and c flags set; onCreate hands the
	 * result to ThumbnailProvider for the row images.
	 */
	public SuperSessionBrowseByDateWithFilterActivity() {
		com.nostra13.universalimageloader.core.c_2 builder = new com.nostra13.universalimageloader.core.c_2();
		builder.d = true;
		builder.c = true;
		imageOptions = new ImageOptions();
		imageOptions.displayOptions = new com.nostra13.universalimageloader.core.c_2(builder);
	}
	public RecyclerAdapter adapter = null;
	/**
	 * The rows now on screen; onItemClick reads it by adapter position, so it must be the same
	 * list that was given to the adapter.
	 */
	public List sessions;
	public PosterSessionQuery sessionRepository;
	public PresentationSettings settings ;
	public SectionHeaderDecoration sectionHeaders = null;

	public SectionHeaderDecoration timeHeaders = null;
	public Bundle extras;
	public ViewHolderConfig adapterConfig;
	
	public LineLimiter lineLimiter;
	public ThumbnailProvider thumbnailProvider;
	public ViewBinder headerDecorator;
	
	public boolean firstLoad = true;
	/**
	 * The day key used for filtering; while it is null or empty, filterItems keeps sessions from
	 * all days.
	 */
	public volatile String selectedDate;
	/**
	 * Every session of the event, loaded on the first filterItems call and reused afterwards.
	 */
	public volatile List cachedSessions;
	/** The footer's day buttons: each session date with its label, in the order first met. */
	public final java.util.LinkedHashMap<String, String> dateLabels = new java.util.LinkedHashMap<String, String>();
	
	@BindView(R.id.filter_footer)
	RelativeLayout filterFooter = null;
	
	@BindView(R.id.footer_filter_group)
	RadioGroup filterRadioGroup = null;
	public final ImageOptions imageOptions;
	
	@Override
	public final void setupViews() {
		(menuHelper = x_2.m(16, getConference())).setTitle(getEventInfo().getLabelSearchByDay());
		bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader()).build("Presentations");

	}
	
	@Override
	public final int getLayoutId() {
		return R.layout.top_filter_recycler_search;
	}
	
	@Override
	public final List filterItems(CharSequence constraint) {
		// The query runs only while cachedSessions is null, so later filtering by day or text
		// reuses the first result without reading the database again.
		if (cachedSessions == null) {
			SearchFilter search = new SearchFilter();
			search.putCourseField("appEventID", getConference().getEventId());
			search.putSessionField("date", "");
			search.addScheduleCode("ssOrder");
			search.addScheduleCode("sessionTimeStartUnixTime");
			search.addScheduleCode("sessionName");
		    cachedSessions = sessionRepository.queryList(search);
            
        }
		
		ArrayList sessions = new ArrayList(cachedSessions.size());
		boolean dateFiltered = StringUtils.isNotEmpty(selectedDate);
		// With selectedDate set to a day D, only rows whose getDate() equals D exactly are kept;
		// the text filter below then works on that subset.
		if (dateFiltered) {
			for(int i=0; i<cachedSessions.size(); i++){
				SessionData data = (SessionData)cachedSessions.get(i);
				if (StringUtils.isNotEmpty(selectedDate) && selectedDate.equals(data.getDate())) {
					sessions.add(data);
				}
			}
			
		} else {
			sessions.addAll(cachedSessions);
		}
		// Names are matched with a case-insensitive substring test: the constraint "key" keeps a
		// session named "Opening Keynote".
		if (StringUtils.isNotEmpty(constraint)) {
			ArrayList filtered = new ArrayList(sessions.size());
			for (int i=0; i<sessions.size(); i++) {
				SessionData data = (SessionData)sessions.get(i);
				if (data.getSessionName().toLowerCase().contains(constraint.toString().toLowerCase())) {
					filtered.add(data);
				}
			}
			return filtered;
		} else {
			return sessions;
		}
	}

	@Override
	public final boolean shouldShowBookmark() {
		return false;
	}

	@Override
	public final boolean usesTextFilter() {
		return true;
	}

	@Override
	public final void showResults(List filteredItems) {
		this.sessions = filteredItems;
		// This footer setup runs once. filterItems ran before any day was chosen, so the list it
		// returned holds every day, and it is trimmed to the chosen day at the end of this branch.
		if (firstLoad) {
			firstLoad = false;
			List itemsToUse;
			//set the filter descriptions in the filter footer 
			//and keep only the sessions on the selected date
			List speakersList = cachedSessions;
			itemsToUse = speakersList;
			PresentationSettings pSettings = getEventInfo().getEventJson().getPresentationSettings();
			DateFormat formatter;
			int offset = Integer.parseInt(getEventInfo().getUto());
			TimezoneOffset tzOffset = new TimezoneOffset(offset);
			if (getResources().getBoolean(R.bool.islarge)) {
				formatter = new SimpleDateFormat(pSettings.getPresentationDayButtonFormat(), Locale.getDefault());
			} else {
				formatter = new SimpleDateFormat(pSettings.getPresentationDayButtonPhoneFormat(), Locale.getDefault());
			}
			Calendar asCal = Calendar.getInstance();
			// Each dated session writes a label for its day, formatted from its start time shifted
			// by the event offset. LinkedHashMap keeps a key where it was first inserted, so the
			// buttons follow the order in which days are first met, while each label's text comes
			// from that day's last session.
			for (int cnt = 0; cnt < itemsToUse.size(); cnt++) {
				SessionData session = (SessionData)itemsToUse.get(cnt);
				asCal.setTimeInMillis(tzOffset.toAdjustedMillis(Long.parseLong(session.getSessionTimeStartUnixTime())));
				if (StringUtils.isNotEmpty(session.getDate()) )
					dateLabels.put(session.getDate(), formatter.format(asCal.getTime()));		
			}
			
			
					
			//set up the filter footer
			FilterFooterConfig config = new FilterFooterConfig(this);
			config.radioStyle = getEventInfo().getHomeScreenVersion();
			config.setSelectedColor(getEventInfo().getNavFgColor());
			config.setUnselectedColor(getEventInfo().getNavBgColor());
			config.listener = dayChangeListener;
			config.options = dateLabels;
			//check to see if today's date is in the list.
			//if it is set that value as the selected date
			//otherwise set the first value in the map as the selected date
			String dateString = DateFormats.dateLongFormat.format(Calendar.getInstance().getTime());
			// When today's key is present, it becomes the footer's selected value, and
			// selectedDate is formatted from today with a US long pattern.
			if (StringUtils.isNotEmpty(dateString) && dateLabels.keySet().contains(dateString)) {
				SimpleDateFormat locatSdf = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
				selectedDate = locatSdf.format(new Date());
				config.selectedValue = dateString;
			} else if (!dateLabels.isEmpty()) {
				// Otherwise the first day wins: its label becomes the footer's selected value and
				// its key becomes selectedDate.
				Object[] values = (Object[]) dateLabels.values().toArray();
				// Skipped when no session has a date, because dateLabels is then empty.
				config.selectedValue = (String)values[0];
				Object[] keys = (Object[]) dateLabels.keySet().toArray();
				selectedDate = (String)keys[0];
			}
			FilterFooter footer = new FilterFooter(config);
			footer.populate(filterFooter, filterRadioGroup);
			
			if (filteredItems.size() > 0) {
				// If no day is set yet, as when no session had a date, selectedDate falls back to
				// the first row's date, which may be null.
				if (!StringUtils.isNotEmpty(selectedDate)) {
					selectedDate = ((SessionData)filteredItems.get(0)).getDate();
				}
				List newSessions = new ArrayList(filteredItems.size()/5);
				
				for(int i=0; i<filteredItems.size(); i++){
					SessionData data = (SessionData)filteredItems.get(i);
					// A null selectedDate keeps only rows with no date, and the ternary never
					// calls equals on null.
					if(selectedDate != null ? selectedDate.equals(data.getDate()) : data.getDate() == null){
						newSessions.add(data);
					}
				}
				sessions = newSessions;
			} else {
				sessions = filteredItems;
			}		
		} else {
			sessions = filteredItems;
		}		
		adapterConfig.items = sessions;
		// A new adapter is built on every call. The label header list below holds one item per row
		// and is rebuilt here so it lines up with the new rows.
		adapter = new RecyclerAdapter(this, adapterConfig);
		getRecyclerView().setAdapter(adapter);
		sectionHeaders.items = getLabels(sessions);
		// Time headers get new items only in display mode 2; in other modes, timeHeaders keeps
		// whatever items it already had.
		if (2 == getEventInfo().getEventJson().getPresentationSettings().getSuperSessionTimeDisplayMode()) {
			timeHeaders.items = getTimes(sessions);
		}
	}
	
	/**
	 * Builds one SectionItem per row, flagged where the label differs from the row before: labels
	 * A, A, "", "", B give flags true, false, true, false, true. A null label is flagged every
	 * time, because "".equals(null) and A.equals(null) are both false.
	 */
	private List getLabels(List filteredSessions) {
		ArrayList labels = new ArrayList(filteredSessions.size());
		String previousLabel = "";
		for (int i = 0; i < filteredSessions.size(); i++) {
			String ssLabel = ((SessionData)filteredSessions.get(i)).getSsLabel();
			if (StringUtils.isNotEmpty(ssLabel)) {
				labels.add(new SectionItem(ssLabel, !previousLabel.equals(ssLabel)));
				previousLabel = ssLabel;
			} else {
				labels.add(new SectionItem("", !previousLabel.equals(ssLabel)));
				previousLabel = "";
			}
		}
		return labels;
	}

	/**
	 * Rows with times and labels (9:00, A), (9:00, A), (9:00, B), (10:00, B) give flags true,
	 * false, true, true; a row with no start time is never flagged.
	 */
	private List getTimes(List filteredSessions) {
		ArrayList times = new ArrayList(filteredSessions.size());
		String previousTime = "";
		String previousLabel = "";
		for (int i = 0; i < filteredSessions.size(); i++) {
			SessionData item = (SessionData)filteredSessions.get(i);
			String sessionTimeStart = StringUtils.isNotEmpty(item.getSessionTimeStart()) ? item.getSessionTimeStart() : "";
			String ssLabel = StringUtils.isNotEmpty(item.getSsLabel()) ? item.getSsLabel() : "";
			// a time header starts wherever the start time or the super session label changes
			// Every row gets an item, so times holds as many items as the session list.
			boolean changed = StringUtils.isNotEmpty(sessionTimeStart)
					&& (!previousTime.equals(sessionTimeStart) || !previousLabel.equals(ssLabel));
			times.add(new SectionItem(sessionTimeStart, changed));
			previousLabel = ssLabel;
			previousTime = sessionTimeStart;
		}
		return times;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results from the search that onItemClick opens with request code 1 are handled. The
		// returned index picks the footer button to check, and it defaults to the first button
		// when the extra is missing.
		if(requestCode == 1 && resultCode == Activity.RESULT_OK){
			int checkID = data.getIntExtra("DATE", 0);
			RadioButton btn = (RadioButton)filterRadioGroup.getChildAt(checkID);
			btn.setChecked(true);
		}
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = getEventInfo().getEventJson().getPresentationSettings();
		setLayoutManager(new LinearLayoutManager(this));
		
		int headerHeight = getResources().getDimensionPixelSize(R.dimen.recycler_header_height);
		SectionStyle s = new SectionStyle(headerHeight);
		s.sticky = true;
		s.height = headerHeight;
		sectionHeaders = new SectionHeaderDecoration(s);
		
		// Time headers scroll with the rows and use the navigation colors; parseColor throws
		// IllegalArgumentException on a malformed color string.
		SectionStyle timeStyle = new SectionStyle(headerHeight);
		timeStyle.sticky = false;
		timeStyle.textColor = Color.parseColor(getEventInfo().getNavFgColor());
		timeStyle.backgroundColor = Color.parseColor(getEventInfo().getNavBgColor());
		timeStyle.height = headerHeight;
		
		timeHeaders = new SectionHeaderDecoration(timeStyle);
		getRecyclerView().addItemDecoration(timeHeaders);
		
		
		getRecyclerView().addItemDecoration(sectionHeaders);
		sessionRepository = new PosterSessionQuery(getApplicationContext(), getConference(), 1);
		lineLimiter = new LineLimiter(settings.getNumberOfSuperSessionLines());
		// Modes 0 and 2 show no time inside each row, because mode 2 uses the time header
		// decoration instead; every other mode binds the time into each row with
		// SessionTimeBinder.
		if (settings.getSuperSessionTimeDisplayMode() == 0||
				2 == getEventInfo().getEventJson().getPresentationSettings().getSuperSessionTimeDisplayMode()) {
			headerDecorator = new NoOpViewBinder();
		} else { 
			headerDecorator = new SessionTimeBinder();
		}
		thumbnailProvider = new ThumbnailProvider(cacheManager, imageOptions);
		ViewHolderConfig config = new ViewHolderConfig();
		
		config.sectionBinder = lineLimiter;
		config.itemClickListener = this;
		config.footerBinder = headerDecorator;
		config.actionBinder = thumbnailProvider;
		config.layoutId = R.layout.super_session_recycler_row;
		adapterConfig = config;
		
		// onItemClick writes into this bundle and passes it on, so the intent that opens this
		// screen must carry it.
		extras = getIntent().getBundleExtra("bundle");
		new SearchFilter(extras).loadFromBundle();
		
		
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// position indexes sessions, the list last handed to the adapter.
		SessionData selectedSession = (SessionData)sessions.get(position);

		extras.putInt("searchOption", 9);
		extras.putString("sessionId", selectedSession.getSessionID());
		extras.putString("sessionName", selectedSession.getSessionName());
		// Sends the footer's labels, not its keys, in first-met day order. The checked button's
		// index goes under DATE, the same name onActivityResult reads from the result.
		Object[] keys = (Object[]) dateLabels.values().toArray(new String[0]);
		extras.putStringArray("footerDatesExtra", (String[])keys);
		extras.putInt("DATE", filterRadioGroup.indexOfChild(findViewById(filterRadioGroup.getCheckedRadioButtonId())));			
		Intent i = new Intent(v.getContext(), PresentationSearchActivity.class);
		i.putExtra("bundle", extras);
		startActivityForResult(i, 1);
	}
	
	/**
	 * Passed to the footer as its check listener during the first showResults call.
	 */
	public final RadioGroupCheckListener dayChangeListener = new RadioGroupCheckListener(this, 2);
}
