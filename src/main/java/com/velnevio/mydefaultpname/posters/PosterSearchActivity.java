/*
 * Lists an event's posters in a recycler view. The search mode passed in the launching intent
 * picks the query, the sort order and the section headers. onCreate reads the intent extras into
 * the filter fields, then creates the header decoration and posterDB. filterItems runs the query
 * for the mode, applies the text and day filters, drops posters hidden by private build codes,
 * stores the result in posters and sets sectionSetting. getItems, showResults and onItemClick all
 * read posters and sectionSetting, so they depend on filterItems having run first. showDayFilter
 * builds day keys in the same two date formats that the day-filter loops compare against
 * bookFilter.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.work.x_2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.RadioGroupCheckListener;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.nostra13.universalimageloader.core.c_2;

import app.cli.BoothOrderComparator;

import dao.PosterDao;

import data.CollectionUtils;
import app.db.SearchFilter;

import events.ContainerDownloadSuccessEvent;

import app.util2.ResourceHelper;

import app.footer.FilterFooter;
import app.footer.FilterFooterConfig;

import ads.AdBannerBuilder;

import handlers.PosterRowHandler;

import image.cache.ImageOptions;

import app.bookmark.BookmarkClickListener;

import app.recycler.sections.SectionHeaderDecoration;
import app.recycler.sections.SectionItem;
import app.recycler.sections.HiddenViewBinder;
import app.recycler.sections.ViewHolderConfig;
import app.recycler.sections.ViewBinder;
import app.recycler.sections.NamedValue;
import app.recycler.sections.Formatter2;

import app.support2.AppHooks;

import app.intents.Navigator;

import app.poster.BookmarkIconBinder;
import app.poster.PosterSearchTask;
import app.poster.PosterNumberBinder;
import app.poster.PosterTitleSource;
import app.poster.AudioVisibilityBinder;
import app.poster.ThumbnailBinder;
import app.poster.PosterTitleBinder;

import sync.data.DatabaseHelper;

import sectiontitles.SectionTitleByMode;

import app.session.SyncContext;

import sort.SortComparator;

import app.util.StringUtils;

import util.PosterLists;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PosterSearchActivity extends BaseRecyclerActivity<PosterData> {
	/**
	 * Search mode 0 reaches the default branch of filterItems, which gives title order and leaves
	 * sectionSetting unassigned.
	 */
	public static final int DEFAULT_SEARCH_OPTION = 0;

	/** Selected day in the day filter */
	public volatile String bookFilter;

	/** Day filter choices, key to label */
	public LinkedHashMap<String, String> dayFilters = null;

    /**
     * Read from the poster settings in onCreate and passed to the section header decoration.
     */
    public int headerBackgroundColor;
    public int headerTextColor;

	/**
	 * Bound by the view-binding class; onCreate sets its background from the poster settings.
	 */
	@BindView(R.id.default_search_layout)
	RelativeLayout rootView;

	/**
	 * Text color for the row title and number binders built in showResults.
	 */
	public int cellTextColor;

	/** Build codes to restrict the search to */
	public String[] buildCodeFilter = null;

	/** Add session name to search */
	public String sessionFilter = "";

	/** Add track name to search */
	public String trackFilter = "";

	/** Add a different custom field and value to the search*/
	public String customFilter = "";
	/**
	 * Column name used by mode 15; customFilter holds the value to match in that column. Both come
	 * from intent extras.
	 */
	public String customTextFilter = "";

	/**
	 * Replaced with a new adapter on every showResults call.
	 */
	public RecyclerAdapter adapter = null;
	/** Posters, in the order of the adapter */
	public List<PosterData> posters = null;

	/** Which search mode the screen was opened with */
	public int filterOption = 0;

	/**
	 * Section style chosen by filterItems and read by getItems and showResults; -1 means no
	 * headers. Modes 6, 9 and 10, the default branch, and mode 7 with poster times hidden don't
	 * assign it, so it keeps whatever an earlier call left (initially -1).
	 */
	public int sectionSetting = -1;

	/**
	 * Filled from the "topic" extra; when it is non-null, every query is limited to that topic.
	 */
	public String searchRoomSetting = null;

	/**
	 * Created in onCreate; filterItems and showResults both dereference it.
	 */
	public PosterDao posterDB = null;

	/** Show the day filter only once */
	public boolean showFilterDialog = true;

	/**
	 * Applies the typed query text; every branch of filterItems passes its list through filterList
	 * before the build-code step.
	 */
	public final ResourceHelper FILTER_TEXT = new ResourceHelper(12);

	/**
	 * Starts with an empty item list in onCreate; showResults replaces its items with one
	 * SectionItem per row.
	 */
	public SectionHeaderDecoration headerDecoration = null;

	/**
	 * Built once in the constructor and shared by the thumbnail binder and the bookmark click
	 * listener.
	 */
	public final ImageOptions displayImageOptions;

	/**
	 * Hidden in onCreate and made visible only by showDayFilter.
	 */
	@BindView(R.id.filter_footer)
	RelativeLayout filterFooter = null;

	/**
	 * Made visible and filled with day buttons by showDayFilter.
	 */
	@BindView(R.id.footer_filter_group)
	RadioGroup filterRadioGroup = null;

	/**
	 * Passed to the footer config as the listener for the day buttons.
	 */
	public final RadioGroupCheckListener filterSelectionListener;

	/**
	 * Both final fields are assigned here, once per activity instance.
	 */
	public PosterSearchActivity() {
		c_2 optionsBuilder = new c_2();
		optionsBuilder.e = true;
		optionsBuilder.d = true;
		optionsBuilder.c = true;
		ImageOptions holder = new ImageOptions();
		holder.displayOptions = new c_2(optionsBuilder);
		displayImageOptions = holder;
		filterSelectionListener = new RadioGroupCheckListener(this, 5);
	}

	@Override
	public final void setupViews() {
		menuHelper = x_2.m(16, getConference());
		// The banner loader is built for the "Posters" placement.
		bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader()).build("Posters");
	}

	@Override
	public final int getLayoutId() {
		return R.layout.top_filter_recycler_search;
	}

	/**
	 * Runs one query per search mode, then drops posters with a private build code and stores the
	 * result in posters. Every branch starts from spo, which is always limited to the current app
	 * event and, when set, to bookmarks, the topic and the build codes. spo.date holds a raw ORDER
	 * BY clause; branches that leave it null either sort in memory or keep the query order.
	 */
	@Override
	public final List<PosterData> filterItems(CharSequence queryText) {
		// A value of "Number" switches modes 3, 7, 9, 11 and 15 to sorting with a comparator after
		// the text filter.
		String sortOrder = getConfigInfo2().getPosterSort();
		List<PosterData> unfilteredPosters;
		SearchFilter spo = new SearchFilter();
		spo.putCourseField("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		
		if(bookmarkFilterEnabled) {
			spo.putCourseField("bookmarked", "1");
		}
		
		if(searchRoomSetting != null) {
			spo.putCourseField("topic", searchRoomSetting);
		}
		
		// An empty array is treated like null, so no build-code condition is added.
		if(buildCodeFilter != null && buildCodeFilter.length > 0) {
			List<String> buildCodes = Arrays.asList(buildCodeFilter);
			spo.putScheduleCodeList("buildCodeFilter", buildCodes);
		}
		
		switch(filterOption) {
			// Title mode: case-insensitive title order with letter sections.
			case 1:
				sectionSetting = 2;
				spo.date = "posterTitleSorting COLLATE NOCASE";
				unfilteredPosters = FILTER_TEXT.filterList(posterDB.query(spo), queryText);
				break;
	        case 2: {
				// Rows with an empty or "&nbsp;" number are excluded so that the natural sort and
				// the parseInt below only see real numbers.
				spo.putSessionField("posterNumber","");
				spo.putSessionField("posterNumber", "&nbsp;");
				unfilteredPosters = FILTER_TEXT.filterList(posterDB.query(spo), queryText);
				Collections.sort(unfilteredPosters);
				// Number sections only when the posters span more than one number
				boolean numbered = false;
				// Compares the first and last numbers after sorting. For example, numbers 1 to 40
				// give 1 != 40, so section type 6 is used, while a list whose numbers are all 5
				// gets no sections. An empty list, the excluded event ID, or a first or last
				// number that isn't numeric leaves sectionSetting at -1.
				if (!getAppInfo().getEventID().equals("2088") && unfilteredPosters.size() != 0) {
					try {
						numbered = Integer.parseInt(unfilteredPosters.get(0).getPosterNumber())
								!= Integer.parseInt(unfilteredPosters.get(unfilteredPosters.size() - 1).getPosterNumber());
					} catch (NumberFormatException e) {
						numbered = false;
					}
				}
				sectionSetting = numbered ? 6 : -1;
	        	break;
	        }
			// Track mode: limited to the intent's track. The "Number" sort skips the ORDER BY and
			// uses SortComparator(2) after filtering.
			case 3:
				spo.putPresenterField("track", trackFilter);
				sectionSetting = 3;
				if ("Number".equals(sortOrder)) {
					unfilteredPosters = FILTER_TEXT.filterList(posterDB.query(spo), queryText);
					Collections.sort(unfilteredPosters, new SortComparator(2));
					break;
				}
				spo.date = "posterTitleSorting COLLATE NOCASE";
				unfilteredPosters = FILTER_TEXT.filterList(posterDB.query(spo), queryText);
				break;
			// Presenter mode: ordered by last name, then first name, then title. splitByPresenter
			// runs before the text filter, so the filter sees its output rather than the raw rows.
			case 4: {
				sectionSetting = 4;
				spo.date = "posterPresenterLastname, posterPresenterFirstName, posterTitleSorting COLLATE NOCASE";
				spo.putSessionField("posterPresenterLastname", "");
				List<PosterData> postersWithAuthors = posterDB.query(spo);
				unfilteredPosters = FILTER_TEXT.filterList(PosterLists.splitByPresenter(postersWithAuthors), queryText);
				break;
			}
	        // Shows bookmarked posters only, whether or not bookmarkFilterEnabled is set. Uses
	        // title order with letter sections.
	        case 5:
	        	sectionSetting = 2;
	        	spo.putCourseField("bookmarked", "1");
	        	spo.date = "posterTitleSorting COLLATE NOCASE";
				unfilteredPosters = FILTER_TEXT.filterList(posterDB.query(spo), queryText);
				break;
	        // Downloaded mode: queries posters flagged as existing, then keeps those that
	        // posterDownloaded accepts for the account's poster quality. No ORDER BY is set, so
	        // the query order is kept.
	        case 6: {
	        	spo.putCourseField("posterExists", "1");
				AccountDetails localAD = EventScribeApplication.getAccountDetails();
				ArrayList<PosterData> filteredArray = new ArrayList<>();
				List<PosterData> dataMin = posterDB.query(spo);
				for(int i = 0; i < dataMin.size(); i++) {
					PosterData currPoster = dataMin.get(i);
					if(currPoster.posterDownloaded(localAD, localAD.getPosterQuality()))
					{
						filteredArray.add(currPoster);
					}
				}
				//show all the posters that are downloaded
				unfilteredPosters = FILTER_TEXT.filterList(filteredArray, queryText);
	    		break;
	        }
	        // Time mode: sections by time only when the config shows poster times. The first
	        // non-empty result posts a PosterSearchTask with mode 0. showFilterDialog is cleared
	        // at that point, so later searches don't post it again.
	        case 7: {
        		if(getConfigInfo2().showPosterTimes()) {
        			this.sectionSetting = 1;
	           	}
        		
        		spo.date = "posterStartTimeUNIX, posterTitleSorting COLLATE NOCASE";
				unfilteredPosters = FILTER_TEXT.filterList(posterDB.query(spo), queryText);
	    		
				if ("Number".equals(sortOrder)) { 
					Collections.sort(unfilteredPosters, new BoothOrderComparator(10));
				}
	    		
	    		if(unfilteredPosters != null && unfilteredPosters.size() > 0) {
	    			if(showFilterDialog ) {
	    				showFilterDialog = false;
	    				runOnUiThread(new PosterSearchTask(this, unfilteredPosters, 0));
	    			}
	    		
		    		// Keeps only posters whose start, formatted as the full US weekday, month, day
		    		// and year, equals bookFilter. This is the same long key format that
		    		// showDayFilter uses when shortDayNames is false.
		    		List<PosterData> filtered = new ArrayList<PosterData>();
		    		if(StringUtils.isNotEmpty(bookFilter) && !(bookFilter.equalsIgnoreCase("All"))) {
		    			for(int i = 0; i < unfilteredPosters.size(); i++) {
		    				PosterData prCurrent = unfilteredPosters.get(i);
		    				// Posters whose start time is empty or not numeric are skipped.
		    				Long timeLong = startSeconds(prCurrent);
		    				if (timeLong == null) {
		    					continue;
		    				}
		    				// The start is in seconds, so it is multiplied by 1000 to get the
		    				// milliseconds Date expects.
		    				String timeString = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US).format(new Date(timeLong * 1000));
		    				
		    				if(timeString.equals(bookFilter))
		    					filtered.add(prCurrent);
		    			}
		    			unfilteredPosters = filtered;
		    		}
	    		}
	        	break;
	        }
	        // Session mode: limited to the intent's session, with title order and letter sections.
	        case 8:
	        	spo.putCourseField("session", sessionFilter);
	        	sectionSetting = 2;
				spo.date = "posterTitleSorting COLLATE NOCASE";
				unfilteredPosters = FILTER_TEXT.filterList(posterDB.query(spo), queryText);
	        	break;
	        case 9: {
	        	// Posters running right now
	        	Dao posterDao = posterDB.posterDao;
	        	List currentPosters;
	        	try {
	        		// Builds the query by hand to add a time window: spo's conditions through
	        		// buildWhere, then start strictly before now and end strictly after now.
	        		// spo.date is never set before this branch, so orderByRaw is skipped. An
	        		// SQLException gives an empty list instead of failing the search.
	        		QueryBuilder builder = posterDao.queryBuilder();
	        		String orderBy = spo.date;
	        		if (orderBy != null) {
	        			builder.orderByRaw(orderBy);
	        		}
	        		Where where = posterDB.buildWhere(builder, (HashMap) spo.courseName);
	        		// Converted to seconds to match the UNIX columns; for example,
	        		// 1,700,000,000,500 ms becomes 1,700,000,000.
	        		long now = System.currentTimeMillis() / 1000L;
	        		where.and().lt("posterStartTimeUNIX", now).and().gt("endUNIX", now);
	        		currentPosters = posterDao.query(builder.prepare());
	        	} catch (SQLException e) {
	        		currentPosters = Collections.emptyList();
	        	}
	        	unfilteredPosters = FILTER_TEXT.filterList(currentPosters, queryText);
				if ("Number".equals(sortOrder)) {
					Collections.sort(unfilteredPosters, new SortComparator(2));
				}
	        	break;
	        }
	        // Same number exclusions and natural sort as mode 2, but sectionSetting is not
	        // assigned.
	        case 10:
				spo.putSessionField("posterNumber","");
				spo.putSessionField("posterNumber", "&nbsp;");
				unfilteredPosters = FILTER_TEXT.filterList(posterDB.query(spo), queryText);
				Collections.sort(unfilteredPosters);
	        	break;
	        // Like mode 7, but always uses section type 10, sorts "Number" with SortComparator(2),
	        // and posts the task with mode 3.
	        case 11: {
        		this.sectionSetting = 10;
        		
        		spo.date = "posterStartTimeUNIX, posterTitleSorting COLLATE NOCASE";
				unfilteredPosters = FILTER_TEXT.filterList(posterDB.query(spo), queryText);
	    		
				if ("Number".equals(sortOrder)) { 
					Collections.sort(unfilteredPosters, new SortComparator(2));
				}
	    		
	    		if(unfilteredPosters != null && unfilteredPosters.size() > 0) {
	    			if(showFilterDialog ) {
	    				showFilterDialog = false;
	    				runOnUiThread(new PosterSearchTask(this, unfilteredPosters, 3));
	    			}
	    		
		    		List<PosterData> filtered = new ArrayList<PosterData>();
		    		if(StringUtils.isNotEmpty(bookFilter) && !(bookFilter.equalsIgnoreCase("All"))) {
		    			for(int i = 0; i < unfilteredPosters.size(); i++) {
		    				PosterData prCurrent = unfilteredPosters.get(i);
		    				Long timeLong = startSeconds(prCurrent);
		    				if (timeLong == null) {
		    					continue;
		    				}
		    				String timeString = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US).format(new Date(timeLong * 1000));
		    				
		    				if(timeString.equals(bookFilter))
		    					filtered.add(prCurrent);
		    			}
		    			unfilteredPosters = filtered;
		    		}
	    		}
	        	break;
	        }
			// Room mode: passes "" and null room values the way mode 2 passes number values, then
			// orders by room and title.
			case 12:
				sectionSetting = 7;
				spo.putSessionField("room", "");
				spo.putSessionField("room", null);
				spo.date = "room, posterTitleSorting COLLATE NOCASE";
				unfilteredPosters = FILTER_TEXT.filterList(posterDB.query(spo), queryText);
	        	break;
			// Room sections with the room and number exclusions, but the order comes from
			// BoothOrderComparator(11) in memory instead of SQL.
			case 13:
				sectionSetting = 7;
				spo.putSessionField("room", "");
				spo.putSessionField("room", null);
				spo.putSessionField("posterNumber","");
				spo.putSessionField("posterNumber", "&nbsp;");
				unfilteredPosters = FILTER_TEXT.filterList(posterDB.query(spo), queryText);
				Collections.sort(unfilteredPosters, new BoothOrderComparator(11));
	        	break;
			// Unlike modes 7 and 11, showFilterDialog is not checked here, so the task with mode 1
			// is posted for every non-empty result.
			case 14: {
				sectionSetting = 8;
				spo.date = "posterStartTimeUNIX, posterNumber COLLATE NOCASE";
				unfilteredPosters = FILTER_TEXT.filterList(posterDB.query(spo), queryText);
	    		if(unfilteredPosters != null && unfilteredPosters.size() > 0) {
	    			runOnUiThread(new PosterSearchTask(this, unfilteredPosters, 1));
	    		
		    		List<PosterData> filtered = new ArrayList<PosterData>();
		    		if(StringUtils.isNotEmpty(bookFilter) && !(bookFilter.equalsIgnoreCase("All"))) {
		    			for(int i = 0; i < unfilteredPosters.size(); i++) {
		    				PosterData prCurrent = unfilteredPosters.get(i);
		    				Long timeLong = startSeconds(prCurrent);
		    				if (timeLong == null) {
		    					continue;
		    				}
		    				String timeString = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US).format(new Date(timeLong * 1000));
		    				
		    				if(timeString.equals(bookFilter))
		    					filtered.add(prCurrent);
		    			}
		    			unfilteredPosters = filtered;
		    		}
	    		}
				break;
			}
			// Custom-field mode: the column name and the value both come straight from the intent
			// extras.
			case 15:
				spo.putCourseField(customTextFilter, customFilter);
				sectionSetting = 9;
				if ("Number".equals(sortOrder)) { 
					unfilteredPosters = FILTER_TEXT.filterList(posterDB.query(spo), queryText);
					Collections.sort(unfilteredPosters, new SortComparator(2));
					break;
				}
				spo.date = "posterTitleSorting COLLATE NOCASE";
				unfilteredPosters = FILTER_TEXT.filterList(posterDB.query(spo), queryText);
	    		break;
			// Posts the task with mode 2 for every non-empty result. Its day filter compares the
			// abbreviated weekday (format "E", such as "Mon") with bookFilter, which matches the
			// short keys from showDayFilter. Posters in different weeks on the same weekday all
			// match.
			case 16: {
				sectionSetting = 1;
				spo.date = "posterStartTimeUNIX, posterNumber COLLATE NOCASE";
				unfilteredPosters = FILTER_TEXT.filterList(posterDB.query(spo), queryText);
	    		if(unfilteredPosters != null && unfilteredPosters.size() > 0) {
	    			runOnUiThread(new PosterSearchTask(this, unfilteredPosters, 2));
	    		
		    		List<PosterData> filtered = new ArrayList<PosterData>();
		    		if(StringUtils.isNotEmpty(bookFilter) && !(bookFilter.equalsIgnoreCase("All"))) {
		    			for(int i = 0; i < unfilteredPosters.size(); i++) {
		    				PosterData prCurrent = unfilteredPosters.get(i);
		    				Long timeLong = startSeconds(prCurrent);
		    				if (timeLong == null) {
		    					continue;
		    				}
		    				String timeString = new SimpleDateFormat("E", Locale.US).format(new Date(timeLong * 1000));
		    				
		    				if(timeString.equals(bookFilter))
		    					filtered.add(prCurrent);
		    			}
		    			unfilteredPosters = filtered;
		    		}
	    		}
				break;
			}
			// Mode 0 and every value not listed above land here: title order, with sectionSetting
			// left as it was.
			default:
				spo.date = "posterTitleSorting COLLATE NOCASE";
				unfilteredPosters = FILTER_TEXT.filterList(posterDB.query(spo), queryText);
				break;
		}
		
		//Filter out posters with a private build code
		ConfigInfo config = getConfigInfo2();
		AccountDetails eventDetailsLocal = EventScribeApplication.getAccountDetails();
		ArrayList<PosterData> filteredUnfiltered = new ArrayList<PosterData>();
		// Both getters must return non-null arrays, or Arrays.asList throws.
		List<String> privateBuildCodes = Arrays.asList(eventDetailsLocal.getPrivateBuildCodes());
		List<String> configBuildCodes = Arrays.asList(config.getPrivateBuildCode());
		int originalSize = unfilteredPosters.size();
		for (PosterData currentPoster: unfilteredPosters) { 

		    //The poster doesn't have build codes and should be allowed
		    if (currentPoster.getBuildCodeFilter() == null) {
		    	filteredUnfiltered.add(currentPoster);
		    }
		    else {
		    	// A poster is dropped only when its code is one of the config's private codes and
		    	// the k check on the two lists is false. The k check depends only on the two
		    	// lists, so it gives the same answer for every poster. Posters with a null code
		    	// are always kept.
		    	boolean hasPrivateBuildCode = configBuildCodes.contains(currentPoster.getBuildCodeFilter());
		    	boolean containsAnUnfilterBuildCode = com.bumptech.glide.d_2.k(privateBuildCodes,configBuildCodes);
	    		if (hasPrivateBuildCode && !containsAnUnfilterBuildCode) {
	    			Log.d("Filter Out Private", "Caught " + currentPoster.getTitle());
	    		}
	    		else {
    		    	filteredUnfiltered.add(currentPoster);
    		    }
		    }
		    
		} 
		// Logs how many posters were removed; for example, 30 queried and 27 kept logs 3.
		Log.d("Filter out Private", String.format("Filtered out %d presentations", originalSize - filteredUnfiltered.size()));
		// Stored so that getItems, showResults and onItemClick all index the same list.
		posters = filteredUnfiltered;
		return posters;
	}

	/**
	 * Builds side-index entries for section types 2 and 6 only, and returns an empty list for
	 * every other type. Each run of equal titles gets one NamedValue holding the title and the row
	 * position where the run starts. Type 2 uses the uppercased first character of the sorting
	 * title, so "apple", "Avocado" and "beet" give ("A",0) and ("B",2). Type 6 uses the poster
	 * number, compared ignoring case. Type 2 needs every sorting title to be non-empty.
	 */
	@Override
    public final List getItems() {
		List<NamedValue> hlSectionList = new ArrayList<>();

		//Add letter sections
		if(sectionSetting == 2 || sectionSetting == 6) {
			String lastSectionTitle = "";
			for(int i = 0; i < posters.size(); i++) {
				String sectionTitle;
				if(sectionSetting == 2) {
					sectionTitle = posters.get(i).getPosterTitleSorting().substring(0,1).toUpperCase();
				} else {
					sectionTitle = posters.get(i).getPosterNumber();
				}
				
				NamedValue hls;
				if(!lastSectionTitle.equalsIgnoreCase(sectionTitle)) {
					hls = new NamedValue(sectionTitle, i);
					hlSectionList.add(hls);
					lastSectionTitle = sectionTitle;
				}
			}
		}
		return hlSectionList;
	}

	@Override
	public final boolean usesTextFilter() {
		return true;
	}
	
	@Override
	public final boolean shouldShowBookmark() {
		return true;
	}

	/**
	 * Turns sectionSetting into a per-row header list for the decoration, then builds the row
	 * binders and a new adapter. Types 2 and 6 also turn the side index on. Type 2 and any
	 * unlisted value fall through to SectionTitleByMode(6).
	 */
	@Override
    public final void showResults(List<PosterData> posterList) {
		this.posters = posterList;
		int section = this.sectionSetting;
		if (section != -1) {
			if (section == 2 || section == 6) {
				sideIndexVisible = true;
			}
			Formatter2 fnSec;
			switch (this.sectionSetting) {
				case 1:
					fnSec = new SectionTitleByMode(7);
					break;
				case 3:
					fnSec = new PosterTitleSource(this, 0);
					break;
				case 4:
					fnSec = new SectionTitleByMode(9);
					break;
				case 5:
					fnSec = new SectionTitleByMode(2);
					break;
				case 6:
					fnSec = new SectionTitleByMode(4);
					break;
				case 7:
					fnSec = new SectionTitleByMode(5);
					break;
				case 8:
					fnSec = new SectionTitleByMode(3);
					break;
				case 9:
					fnSec = new PosterTitleSource(this, 1);
					break;
				case 10:
					fnSec = new SectionTitleByMode(8);
					break;
				default:
					fnSec = new SectionTitleByMode(6);
					break;
			}
			SectionHeaderDecoration decoration = this.headerDecoration;
			ArrayList<SectionItem> headers = new ArrayList<>(posterList.size());
			int count = posterList.size();
			String lastHeader = "";
			// One SectionItem per row, aligned by position. The flag marks rows whose header
			// differs from the previous row. Blank headers are stored as "" and reset the
			// comparison.
			for (int i = 0; i < count; i++) {
				// For example, headers A, A, blank, A give the flags true, false, true, true. A
				// null header takes the blank branch and is always flagged, because equals(null)
				// is false.
				String header = fnSec.call(posterList.get(i));
				if (StringUtils.isNotEmpty(header)) {
					headers.add(new SectionItem(header, !lastHeader.equals(header)));
					lastHeader = header;
				} else {
					headers.add(new SectionItem("", !lastHeader.equals(header)));
					lastHeader = "";
				}
			}
			// Lined up by index with posterList, so it has to be rebuilt whenever the list
			// changes.
			decoration.items = headers;
		} else {
			this.headerDecoration.items = Collections.emptyList();
		}
		int textColor = this.cellTextColor;
		PosterTitleBinder titleBinder = new PosterTitleBinder(textColor);
		PosterNumberBinder detailBinder = new PosterNumberBinder(textColor);
		AudioVisibilityBinder statusBinder = new AudioVisibilityBinder();
		EventScribeApplication.getInstance();
		Conference conference = getConference();
		// A new database helper, sync context and row handler are created on every call.
		DatabaseHelper conferenceHelper = new DatabaseHelper(this, conference);
		Context applicationContext = getApplicationContext();
		AccountDetails details = EventScribeApplication.getAccountDetails();
		SyncContext userSession = new SyncContext(applicationContext, details, conferenceHelper);
		AccountDetails rowDetails = EventScribeApplication.getAccountDetails();
		PosterRowHandler rowHandler = new PosterRowHandler(posterDB, 24, rowDetails, userSession);
		BookmarkClickListener interaction = new BookmarkClickListener(rowHandler, cacheManager, displayImageOptions, this);
		BookmarkIconBinder actionBinder = new BookmarkIconBinder();
		actionBinder.imageLoader = cacheManager;
		actionBinder.clickListener = interaction;
		ViewBinder rowImageLoader;
		// The thumbnail size comes from resources. HiddenViewBinder is used when the config disables
		// poster images.
		if (StringUtils.isTrue(getConfigInfo2().getShowPosterImages())) {
			String thumbnailSize = getResources().getString(R.string.thumbnail_poster_size);
			rowImageLoader = new ThumbnailBinder(thumbnailSize, cacheManager, displayImageOptions);
		} else {
			rowImageLoader = new HiddenViewBinder();
		}
		// The slots are filled crosswise to their names: the title binder goes into sectionBinder,
		// the number binder into footerBinder, the image binder into subtitleBinder and the
		// bookmark icon binder into titleBinder.
		ViewHolderConfig rowConfig = new ViewHolderConfig();
		rowConfig.items = posterList;
		rowConfig.sectionBinder = titleBinder;
		rowConfig.footerBinder = detailBinder;
		rowConfig.checkBinder = statusBinder;
		rowConfig.subtitleBinder = rowImageLoader;
		rowConfig.titleBinder = actionBinder;
		rowConfig.layoutId = R.layout.poster_recycler_row;
		// The activity handles row clicks; onItemClick indexes posters, which was set to this same
		// list above.
		rowConfig.itemClickListener = this;
		// Setting the new adapter replaces the recycler view's previous one.
		adapter = new RecyclerAdapter(this, rowConfig);
		getRecyclerView().setAdapter(adapter);
	}

	/**
	 * Reads the search extras into fields before calling super.onCreate. Afterwards it styles the
	 * screen from the poster settings, installs the header decoration once and creates posterDB.
	 */
	@Override
    public final void onCreate(Bundle savedInstanceState) {
		getConfigInfo2().getLabels().split("@@@");
		// All extras come from the single "bundleExtra" bundle. A missing or empty bundle keeps
		// the field defaults, so filterOption stays 0.
		Bundle extras = getIntent().getBundleExtra("bundleExtra");
		if (extras != null && !extras.isEmpty()) {
			extras.getString("posterDate");
			searchRoomSetting = extras.getString("topic");
			// Bundle.getString returns null for an absent key, so these fields can become null in
			// place of their "" defaults.
			sessionFilter = extras.getString("posterSession");
			trackFilter = extras.getString("posterTrack");
			customFilter = extras.getString("fieldExtra");
			customTextFilter = extras.getString("fieldColExtra");
			filterOption = extras.getInt("searchOption", 0);

			String intPCFilter = extras.getString("buildCodeFilter");
			
			if (StringUtils.isNotEmpty(intPCFilter)) {
				// The codes arrive as one "@@@"-joined string; for example, "A@@@B" becomes {"A",
				// "B"}.
				buildCodeFilter = intPCFilter.split("@@@");
			}
		}
		
		super.onCreate(savedInstanceState);
		setLayoutManager(new LinearLayoutManager(this));

		PosterSettings posterSettings = getConfigInfo2().getEventJson().getPosterSettings();

		rootView.setBackground(new ColorDrawable(posterSettings.getBackgroundColor()));
		headerBackgroundColor = posterSettings.getHeaderBackgroundColor();
		headerTextColor = posterSettings.getHeaderTextColor();
		cellTextColor = posterSettings.getCellTextColor();
		posterSettings.getAudioLabelColor();

		int foreColor = posterSettings.getForegroundColor();
		setFilterTextColor(foreColor);

        int foregroundColor = posterSettings.getIndexForegroundColor();
        int backgroundColor = posterSettings.getIndexBackgroundColor();
        // Colors for the side index that showResults turns on for section types 2 and 6.
        sideIndexTextColor = foregroundColor;
        sideIndexBackgroundColor = backgroundColor;

		get_date_headerDecoration:
		{
			// Header height in pixels from resources. The decoration starts with no items, so
			// nothing is drawn until showResults fills it.
			int recyclerHeaderTextHeight = getResources().getDimensionPixelSize(R.dimen.recycler_header_height);
			SectionHeaderDecoration decoration = new SectionHeaderDecoration(
					recyclerHeaderTextHeight,
					headerBackgroundColor,
					headerTextColor,
					true
			);
			decoration.items = Collections.emptyList();
			headerDecoration = decoration;
			// Added to the recycler view only once; showResults just swaps its items.
			getRecyclerView().addItemDecoration(decoration);
		}

        posterDB = new PosterDao(this, 6);
		StringUtils.isTrue(getConfigInfo2().getShowPosterPresenters());
		
		// Stays hidden until showDayFilter shows it.
		filterFooter.setVisibility(View.GONE);
    }

	/**
	 * At priority 1, a download-success event of type 2 is consumed here: delivery to
	 * lower-priority subscribers is cancelled, then a runnable bound to this activity runs on the
	 * UI thread. EventBus allows that cancel only in the default posting thread mode, which is
	 * used here. Events of any other type pass through untouched.
	 */
	@Subscribe(priority = 1)
	public void onEvent(ContainerDownloadSuccessEvent event) {
		if (event.type == 2) {
			EventBus.getDefault().cancelEventDelivery(event);
			runOnUiThread(new androidx.activity.b_2(this, 27));
		}
	}

	/**
	 * The position indexes posters, which showResults sets to the adapter's list.
	 */
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Navigator.openPosterDetail(this, posters.get(position));
	}

	/**
	 * Builds the day radio buttons from the posters' start times. Keys use the long US format or,
	 * with shortDayNames, the "E" weekday, which are the two formats filterItems compares with
	 * bookFilter. Labels use the config's day-button format in the device locale. Day buttons are
	 * added only when the first and last dates are within 14 days; otherwise only "All" is
	 * offered.
	 */
	public final void showDayFilter(List<PosterData> posterList, Boolean shortDayNames) {
		ArrayList<Date> dates = new ArrayList<>();
		// On-demand posters are skipped. A single non-numeric start time ends the loop, keeping
		// only the dates parsed before it.
		try {
			for (PosterData poster : posterList) {
				if (!poster.isOnDemand()) {
					dates.add(new Date(Long.parseLong(poster.getStartTimeUNIX()) * 1000L));
				}
			}
		} catch (Exception e) {
			AppHooks.logError();
		}
		Collections.sort(dates);
		filterRadioGroup.setVisibility(View.VISIBLE);
		Boolean tooManyDays = Boolean.TRUE;
		PresentationSettings presentationSettings = getConfigInfo2().getEventJson().getPresentationSettings();
		DateFormat keyFormat;
		if (shortDayNames) {
			// Writes "E" into the shared presentation settings, so phone labels use the weekday
			// format from then on.
			presentationSettings.setPresentationDayButtonPhoneFormat("E");
			keyFormat = new SimpleDateFormat("E", Locale.US);
		} else {
			keyFormat = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
		}
		DateFormat labelFormat;
		// Large screens use the regular day-button format and phones use the phone format.
		if (getResources().getBoolean(R.bool.islarge)) {
			labelFormat = new SimpleDateFormat(presentationSettings.getPresentationDayButtonFormat(), Locale.getDefault());
		} else {
			labelFormat = new SimpleDateFormat(presentationSettings.getPresentationDayButtonPhoneFormat(),
					Locale.getDefault());
		}
		LinkedHashMap<String, String> days = new LinkedHashMap<>();
		// The LinkedHashMap keeps insertion order, so "All" comes first and the days follow in
		// sorted date order.
		days.put("All", "All");
		if (!dates.isEmpty()) {
			Date first = dates.get(0);
			Date last = (Date) CollectionUtils.elementFromEnd(1, dates);
			// Day buttons are only offered when the posters span at most 14 days
			try {
				// The dates are sorted, so the difference is zero or negative and is compared as
				// an absolute value. For example, a 10-day spread gives -10, whose absolute value
				// 10 is at most 14. toDays truncates, so 14 days plus some hours still passes.
				long difference = first.getTime() - last.getTime();
				long toDays = TimeUnit.MILLISECONDS.toDays(difference);
				if (Math.abs(toDays) <= 14L) {
					tooManyDays = Boolean.FALSE;
				}
			} catch (Exception e) {
				tooManyDays = Boolean.TRUE;
			}
			if (!tooManyDays) {
				for (Date date : dates) {
					String key = keyFormat.format(date);
					// Duplicates are removed by label, not by key. With a weekday-only label, two
					// Mondays give one button, keyed by the first Monday.
					if (!days.containsValue(labelFormat.format(date))) {
						days.put(key, labelFormat.format(date));
					}
				}
			}
		}
		dayFilters = days;
		FilterFooterConfig barOptions = new FilterFooterConfig(this);
		barOptions.radioStyle = getConfigInfo2().getHomeScreenVersion();
		barOptions.setSelectedColor(getConfigInfo2().getNavFgColor());
		barOptions.setUnselectedColor(getConfigInfo2().getNavBgColor());
		barOptions.listener = filterSelectionListener;
		barOptions.options = dayFilters;
		// Lays the search holder out below the footer that is now visible.
		View searchHolder = (RelativeLayout) findViewById(R.id.search_holder);
		filterFooter.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchHolder.getLayoutParams();
		layoutParams.addRule(RelativeLayout.BELOW, R.id.filter_footer);
		searchHolder.setLayoutParams(layoutParams);
		new FilterFooter(barOptions).populate(filterFooter, filterRadioGroup);
	}

	/**
	 * The poster's start in UNIX seconds, or null when its start time is empty or not numeric.
	 */
	private static Long startSeconds(PosterData poster) {
		try {
			// Returns seconds, not milliseconds; callers multiply by 1000.
			return Long.parseLong(poster.getStartTimeUNIX());
		} catch (NumberFormatException e) {
			return null;
		}
	}

}
