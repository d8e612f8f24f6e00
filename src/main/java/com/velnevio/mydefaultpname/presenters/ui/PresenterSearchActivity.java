package com.velnevio.mydefaultpname.presenters.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.work.x_2;

import ads.AdBannerBuilder;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.UserRoleChecker;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.feed.FeedActivity;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterLoader;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;
import com.nostra13.universalimageloader.core.c_2;

import app.db.BaseOrmDao;
import app.db.SearchFilter;

import app.util4.AppHelpers;

import app.support2.AppHooks;

import image.cache.ImageOptions;

import app.intents.Navigator;

import app.recycler.sections.NamedValue;
import app.recycler.sections.SectionHeaderDecoration;
import app.recycler.sections.SectionItem;
import app.recycler.sections.ViewHolderConfig;

import app.util.StringBuilderUtils;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PresenterSearchActivity extends BaseRecyclerActivity<PresenterData> {

	/**
	 * Adapter used to display the results.
	 */
	public RecyclerAdapter recyclerAdapter = null;
	
	/**
	 * Database manager for presenters.
	 */
	public PresenterLoader presenterManager = null;

	/**
	 * Image loading options for displaying presenter photos.
	 */
	public final ImageOptions imageOptions;
	
	/**
	 * Holds session schedule code when this screen has
	 *  been filtered by session, and is meant to return
	 *  to the 'filtered by session' presenter screen.
	 */
	public String scheduleFilter2 = null;
	public String scheduleFilter3 = null;
	public String scheduleFilterApp = null;
	
	/**
	 * Shares code for filtering, title headers, and
	 * setting up the adapter.
	 */
	public FeedActivity presenterListController = null;
	
	/**
	 * List of presenters displayed. Saved since this is used to calculate
	 * the section headers when the data is set.
	 */
	public List presenters = null;

	/**
	 * Responsible for building the filtered section headers.
	 */
	public SectionHeaderDecoration sectionHeaders = null;
	
	/**
	 * Contains common role access functions and info.
	 */
	public UserRoleChecker roleAccess = null;

	public PresenterSearchActivity() {
		c_2 builder = new c_2();
		builder.e = true;
		builder.d = true;
		builder.c = true;
		ImageOptions options = new ImageOptions();
		options.displayOptions = null;
		options.displayOptions = new c_2(builder);
		imageOptions = options;
	}
	
	/**
	 * Builds the side index entries from the first letter
	 * of each presenter's last name.
	 */
	@Override
	public final List getItems() {
		
		List<NamedValue> items = new ArrayList<NamedValue>();
		String oldLetter = "";
		
		for (int i = 0; i < presenters.size(); i++) {
					
			// Assumes every last name is non-empty; the search queries exclude null and empty last
			// names.
			String name = ((PresenterData) presenters.get(i)).getLn().substring(0, 1).toUpperCase();
			if (!oldLetter.equalsIgnoreCase(name)) {
				items.add(new NamedValue(name, i));
				oldLetter = name;
			}
		}	
		return items;
	}

	/**
	 * Controls if a bookmark filter is available.
	 */
	@Override
	public final boolean shouldShowBookmark() {
		return true;
	}

	@Override
	public final boolean usesTextFilter() {
		return true;
	}

	@Override
	public final boolean isPosterSearch() {
		return true;
	}

	/**
	 * Sets up the menu header and the banner.
	 */
	@Override	
	public final void setupViews() {
		menuHelper =  x_2.m(16, getConference2()) ;
		menuHelper.setTitle(getConfigInfo2().getLabelSearchBySpeaker());
		
		bannerLoader = new AdBannerBuilder(
				getAppInfo(),
				contextHelper,
				cacheManager,
				getDataLoader())
				.build("Presentations");
	}
	
	/**
	 * Reads the schedule code filters and sets up the list,
	 * its layout manager and its section headers.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {	
	
		super.onCreate(savedInstanceState);

		presenterManager = new PresenterLoader(this.getApplicationContext(), getConference2() );
		
		scheduleFilter2 = getIntent().getStringExtra("scheduleCode2");
		scheduleFilter3 = getIntent().getStringExtra("scheduleCode3");
		scheduleFilterApp = getIntent().getStringExtra("scheduleCodeApp");
		
		presenterListController = new FeedActivity(
				getConfigInfo2(), 
				new UserRoleChecker( EventScribeApplication.getAccountDetails().getRole(), getConfigInfo2().getEventJson().getBoostSettings() ), 
				cacheManager, 
				imageOptions, 
				getConference2(), 
				1);
		
		setLayoutManager(new LinearLayoutManager(this));
		
		sectionHeaders = new SectionHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_header_height));
		getRecyclerView().addItemDecoration(sectionHeaders);		
		
		this.roleAccess = new UserRoleChecker( EventScribeApplication.getAccountDetails().getRole(), getConfigInfo2().getEventJson().getBoostSettings() ); 

	}

	@Override
	public final void onItemClick( AdapterView<?> parent, View view, int position, long id) {

		Bundle b = new Bundle();
		if (StringUtils.isNotEmpty(scheduleFilter2))
		{
			b.putString("scheduleCode2", scheduleFilter2);
		}
		if (StringUtils.isNotEmpty(scheduleFilter3))
		{
			b.putString("scheduleCode3", scheduleFilter3);
		}
		if (StringUtils.isNotEmpty(scheduleFilterApp))
		{
			b.putString("scheduleCodeApp", scheduleFilterApp);
		}
		// Unlike the recycler header offsets in the details screen, this position maps directly to
		// the presenters list.
		b.putString("presenterId", ( (PresenterData) presenters.get( position ) ).getId() );
		b.putInt( "searchOption", 8 );
		
		Navigator.openPresentationSearch( this, b );
	}	

	/**
	 * Filters the available presenters to just those that contain
	 * the constraint string.
	 * 
	 * @param constraint The string being searched for.
	 * @return List of presenters that contain the constraint.
	 */
	@Override
	public final List filterItems(CharSequence constraint) {
		List filtered = null;

		SearchFilter sp = new SearchFilter();
		sp.putCourseField("appEventID", getConference2().getEventId() );
		if (bookmarkFilterEnabled) {
			sp.putCourseField("bookmarked", "1");
		}
		
		// Excludes presenters with a null or empty last name, since the index and section code
		// take the first letter.
		sp.putSessionField("presenterLastName",null);
		sp.putSessionField("presenterLastName","");
		sp.addScheduleCode("presenterLastName COLLATE NOCASE");	
		
		// if no section from which to return list of presenters, use all		
		if ( !StringUtils.isNotEmpty(scheduleFilter2) && !StringUtils.isNotEmpty(scheduleFilterApp) && !StringUtils.isNotEmpty(scheduleFilter3)) {
			filtered = presenterManager.queryList(sp);
		} else {  // else filtered by certain filters, so only those presenters
			BaseOrmDao dao = this.presenterManager;
			// Every value put into the raw SQL below is quote-escaped first.
			String eventId = escapeSql(getConference2().getEventId());
			String scheduleCode2 = escapeSql(this.scheduleFilter2);
			String scheduleCode3 = escapeSql(this.scheduleFilter3);
			String scheduleCodeApp = escapeSql(this.scheduleFilterApp);
			boolean bookmarkedOnly = bookmarkFilterEnabled;
			String query = "SELECT distinct PresenterData.PresenterID FROM PresentationData, ScheduleData, PresenterData WHERE PresenterData.PresenterID = ScheduleData.SchedulePresenterID AND PresenterData.presenterLastName <> '' AND ScheduleData.SchedulePresentationID = PresentationData.PresentationID AND PresentationData.appEventId = '"
					+ eventId + "'";
			// several codes in one filter are separated by "@@@"
			if (StringUtils.isNotEmpty(scheduleCode2)) {
				// Several codes in one filter are joined by "@@@". One code gives an equality
				// test, more give an IN list; for example "A@@@B" becomes in ('A', 'B').
				String[] codes = scheduleCode2.split("@@@");
				if (codes.length == 1) {
					query = query.concat(" and PresentationData.scheduleCode2 = '" + scheduleCode2 + "'");
				} else {
					query = query.concat(" and PresentationData.scheduleCode2 in ('" + TextUtils.join("', '", codes) + "') ");
				}
			}
			if (StringUtils.isNotEmpty(scheduleCode3)) {
				String[] codes = scheduleCode3.split("@@@");
				if (codes.length == 1) {
					query = StringBuilderUtils.newBuilder(query).append(" and PresentationData.scheduleCode3 = '" + scheduleCode3 + "'").toString();
				} else {
					query = StringBuilderUtils.newBuilder(query)
							.append(" and PresentationData.scheduleCode3 in ('" + TextUtils.join("', '", codes) + "') ")
							.toString();
				}
			}
			if (StringUtils.isNotEmpty(scheduleCodeApp)) {
				String[] codes = scheduleCodeApp.split("@@@");
				if (codes.length == 1) {
					query = StringBuilderUtils.newBuilder(query).append(" and PresentationData.scheduleCodeApp = '" + scheduleCodeApp + "'").toString();
				} else {
					query = StringBuilderUtils.newBuilder(query)
							.append(" and PresentationData.scheduleCodeApp in ('" + TextUtils.join("', '", codes) + "') ")
							.toString();
				}
			}
			List rows = dao.rawQuery(query);
			ArrayList presenterIds = new ArrayList<>(rows.size());
			for (int i = 0; i < rows.size(); i++) {
				// Each raw row holds a single column, the presenter ID.
				presenterIds.add(((String[]) rows.get(i))[0]);
			}
			SearchFilter idFilter = new SearchFilter();
			idFilter.putScheduleCodeList("presenterID", presenterIds);
			if (bookmarkedOnly) {
				idFilter.putCourseField("bookmarked", "1");
			}
			idFilter.date = "PresenterLastName COLLATE NOCASE ";
			filtered = dao.queryList(idFilter);
		}
		
		boolean canSeeVip = roleAccess.hasSpeakerRole();
		// Typing "vip" switches to a different filter only for users with a speaker role; everyone
		// else gets the default text filter.
		return (constraint != null && "vip".equalsIgnoreCase(constraint.toString()) && canSeeVip
				? new AppHooks( 14 )
				: new AppHelpers( 14 )).filter(filtered, constraint);		
	}

	/**
	 * Doubles single quotes so the value can sit inside a quoted SQL literal.
	 */
	private static String escapeSql(String value) {
		// For example, O'Brien becomes O''Brien.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public final void showResults(List results) {
        // The results are saved because the side index and section headers are computed from them.
        presenters = results;
		ViewHolderConfig holderConfig = presenterListController.buildConfig();
		holderConfig.items = results;
		holderConfig.itemClickListener = this;
		
		recyclerAdapter = new RecyclerAdapter( this, holderConfig);
		getRecyclerView().setAdapter( recyclerAdapter );
		
        sideIndexVisible = true;
        sectionHeaders.items = getSectionItems(results);
	}

	private List<SectionItem> getSectionItems(List<PresenterData> presenters) {
		
		List<SectionItem> items = new ArrayList<SectionItem>( presenters.size() );
		String oldLetter = "";
		
		for (int i = 0; i < presenters.size(); i++) {
					
			String name = presenters.get(i).getLn().substring(0, 1).toUpperCase();
			if (StringUtils.isNotEmpty(name)) {
				items.add(new SectionItem(name, !oldLetter.equals(name)));
				oldLetter = name;
			} else {
				items.add(new SectionItem("", !oldLetter.equals(name)));
				oldLetter = "";
			}
		}
		
		return items;
	}

}
