/*
 * Lists a conference's booths for searching in one of three modes held in ordering: 2 sorts in the
 * query by BoothOrderModifier then company name, 1 re-sorts the query result with
 * BoothOrderComparator, and 3 lists keyword strings instead of booths. onCreate reads the sponsor,
 * exhibitor, category and ordering extras and, when booth numbers are shown outside sponsors-only
 * mode, adds a footer whose taps call the three set...Ord methods. Those methods and
 * toggleVisitedFilter change shared filter state and call startSearch with the current filter
 * text. searchItems builds the query from that state, and onSearchResults turns the list into a
 * matching adapter.
 */
package com.velnevio.mydefaultpname.booths;

import app.booths.ui.BoothKeywordRepo;
import app.booths.ui.BoothListAdapter;
import app.booths.ui.BoothSectionAdapter;
import app.booths.ui.TabHighlightRunnable;
import app.cli.BoothOrderComparator;
import app.db.SearchFilter;
import app.image2.ImageLoaderManager;
import app.intents.Navigator;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.work.x_2;

import ads.AdBannerBuilder;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.util.StringUtils;

public class BoothSearchActivity extends BaseActivity2 {
	/**
	 * Set in onSearchResults; onItemClick casts its rows to String in mode 3 and to BoothData
	 * otherwise.
	 */
	public BaseAdapter adapter = null;
	/**
	 * Last booth list from searchItems; the booth adapters in onSearchResults read this field, not
	 * their argument, so searchItems must fill it first.
	 */
	public List booths = null;
	/**
	 * Footer tabs; they stay null unless the footer is added, and resetFooterStyles dereferences
	 * all three.
	 */
	public TextView exhibitorNameOrd = null;
	public TextView boothNumOrd = null;
	public TextView categoriesOrd = null;

	// Repository used to query booths and keywords
	public BoothKeywordRepo boothDatabase = null;
	/**
	 * 2 = name order (default), 1 = comparator order, 3 = keyword list; written by the footer
	 * handlers and read by searchItems.
	 */
	public volatile int ordering = 2;
	public boolean sponsorsOnly = false;
	public boolean exhibitorsOnly = false;
	/**
	 * Keyword filter from the intent or a tapped keyword row; onSearchResults clears it, so it
	 * applies to a single result set.
	 */
	public String category = null;
	public boolean visitedOnly = false;
	
	public ImageView visitedFilter = null;

	public final ConfigInfo config = EventScribeApplication.getConfigInfo();

	@Override
	public final void setupViews() {
		menuHelper = x_2.m(16, getConference2());
		bannerLoader = new AdBannerBuilder(getAppInfo(),
				contextHelper, cacheManager, getDataLoader())
				.build("Default");
	}

	@Override
	public final boolean hasSessionInfoBar() {
		return false;
	}

	/**
	 * Only exhibitor mode gets its own layout; sponsors and the general list share sponsor_search.
	 */
	@Override
	public final int getSearchLayoutId() {
		if (exhibitorsOnly) {
			return R.layout.exhibitor_search;
		} else {
			return R.layout.sponsor_search;
		}
	}

	@Override
	public final boolean hasBookmarkFilter() {
		return false;
	}

	/**
	 * Also decides taps in onItemClick: sponsor rows open the website instead of the booth details
	 * screen.
	 */
	@Override
	public final boolean hasSearchHolder() {
		return !sponsorsOnly;
	}

	@Override
	public final List searchItems(CharSequence charSequence) {
	    // Keyword mode uses the account's event ID and ignores the visited, sponsor, category,
	    // bookmark and text filters.
	    if (ordering==3) {
	    	SearchFilter searchData = new SearchFilter();
	    	searchData.putCourseField("appEventID", EventScribeApplication.getAccountDetails().getAccountEventID());
	    	 return boothDatabase.searchKeywords(searchData, charSequence);
	    } else {
			SearchFilter searchData = new SearchFilter();
			searchData.putCourseField("appEventID", getConference2().getEventId());
	
			if (visitedOnly) {
				searchData.putCourseField("visited", "1");
			}
	
			// Sponsor mode wins if both extras were set.
			if (sponsorsOnly) {
				searchData.putCourseField("isSponsor", "1");
			} else if (exhibitorsOnly) {
				searchData.putCourseField("isExhibitor", "1");
			}
	
			if (category != null){
				searchData.putPresenterField("companyKeywords", category);
			}
			
			if (bookmarkFilterEnabled) {
				searchData.putCourseField("bookmarked", "1");
			}
	
			// The same text goes into both the name and booth-number fields; empty text adds
			// neither, so only the other filters apply.
			if(StringUtils.isNotEmpty(charSequence)) {
				searchData.putFieldValue("companyName", charSequence.toString());
				searchData.putFieldValue("companyBoothNumber", charSequence.toString());
			}
	
			// Sponsors are always ordered by sponsor level, whatever ordering holds; the date
			// field carries the SQL ordering clause.
			if (sponsorsOnly) {
				searchData.date = "sponsorLevel COLLATE NOCASE";
				booths = boothDatabase.queryList(searchData);
			} else {
				if (ordering == 2) {
					searchData.date = "BoothOrderModifier DESC, companyName"; 
				} 
				booths = boothDatabase.queryList(searchData);
				// For ordering 1 the query has no ordering clause and the list is sorted in memory
				// instead.
				if (ordering!=2) {
					Collections.sort(booths, new BoothOrderComparator(1));
				}
			}
	
			return booths;
	    }
	}

	/**
	 * The footer appears only when the config shows booth numbers and the screen is not
	 * sponsors-only.
	 */
	public final boolean shouldShowOrderingFooter() {
		return (EventScribeApplication.getConfigInfo().showExBooths() && !sponsorsOnly);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so any override called during it, such as getSearchLayoutId,
		// already sees the mode.
		sponsorsOnly = getIntent().getBooleanExtra("isSponsors", false);
		exhibitorsOnly = getIntent().getBooleanExtra("isExhibitor", false);
		
		super.onCreate(savedInstanceState);
				
		visitedFilter = (ImageView) findViewById(R.id.visited_filter);

		boothDatabase = new BoothKeywordRepo(getApplicationContext());

		String sponsorLevel = getIntent().getStringExtra("sponsorLabel");
		category = getIntent().getStringExtra("category");

		ordering = getIntent().getIntExtra("ordering", 2);
		
		if (shouldShowOrderingFooter()) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View footer = inflater.inflate(R.layout.exhibitor_search_footer,
					null);

			final ViewGroup layout = (ViewGroup) findViewById(R.id.default_search_layout);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			layout.addView(footer, params);

			View orderingFooter = findViewById(R.id.booth_search_footer);
			orderingFooter.setBackground(getResources().getDrawable(R.drawable.title_bar_gradient));

			exhibitorNameOrd = (TextView) orderingFooter.findViewById(R.id.exhibitor_name_ord);
			boothNumOrd = (TextView) orderingFooter.findViewById(R.id.booth_num_ord);
			categoriesOrd = (TextView) orderingFooter.findViewById(R.id.categories_ord);

			final RelativeLayout resultsLayout = (RelativeLayout) findViewById(R.id.holder);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) resultsLayout.getLayoutParams();

			// Keeps the results holder above the footer so the footer does not cover the last
			// rows.
			lp.addRule(RelativeLayout.ABOVE, orderingFooter.getId());
			resultsLayout.setLayoutParams(lp);

			// Highlights the tab for the starting mode: 1 maps to tab 2 (booth numbers) and 3 to
			// tab 1 (categories). Only mode 2 also starts a search here, through
			// setExhibitorNamesOrd.
			if (ordering == 2) {
				setExhibitorNamesOrd(null);
			} else if (ordering == 1) {
				runOnUiThread(new TabHighlightRunnable(this, 2));
			} else {
				runOnUiThread(new TabHighlightRunnable(this, 1));
			}

		}	
		
	}

	@Override
	public final void onSearchResults(List result) {		
		if (category != null) {
			category = null;
		}

		// Keyword strings are shown as plain text rows.
		if (ordering == 3) {
			adapter = new ArrayAdapter<String>(this, R.layout.menu_list_row,R.id.list_content, result);
		} else if (sponsorsOnly) {
			List sponsorBooths = booths;
			BoothKeywordRepo repo = boothDatabase;
			int currentOrdering = ordering;
			boolean notSponsorMode = !sponsorsOnly;
			ImageLoaderManager imageLoader = cacheManager;
			boolean showExBooths = config.showExBooths();
			boolean hideExLogos = config.hideExLogos();
			Conference conference = getConference2();
			// Sponsor mode groups booths into one section per sponsor level label.
			BoothSectionAdapter sectionAdapter = new BoothSectionAdapter();
			sectionAdapter.items = null;
			sectionAdapter.items = new ArrayList<>(sponsorBooths);
			sectionAdapter.headers = new ArrayAdapter<>(this, R.layout.list_header_dark);
			// Group the sponsors by their sponsor level label
			for (int i = 0; i < sectionAdapter.items.size(); i++) {
				String sponsorLevelLabel = ((BoothData) sectionAdapter.items.get(i)).getSponsorLevelLabel();
				if (!sectionAdapter.sections.containsKey(sponsorLevelLabel)) {
					ArrayList levelBooths = new ArrayList<>();
					levelBooths.add((BoothData) sectionAdapter.items.get(i));
					sectionAdapter.sections.put(sponsorLevelLabel, levelBooths);
				} else {
					((List) sectionAdapter.sections.get(sponsorLevelLabel)).add(sectionAdapter.items.get(i));
				}
			}
			// Each level gets its own BoothListAdapter, built with notSponsorMode false.
			for (String level : (Set<String>) sectionAdapter.sections.keySet()) {
				sectionAdapter.addSection(level, new BoothListAdapter(this, R.layout.sponsor_search_list,
						(List) sectionAdapter.sections.get(level), repo,
						currentOrdering, notSponsorMode, imageLoader, showExBooths, hideExLogos, conference));
			}
			new ArrayList<>(sectionAdapter.items);
			adapter = sectionAdapter;
		}  else {
			adapter = new BoothListAdapter(this, R.layout.booth_search_list,
					booths, boothDatabase, ordering, !sponsorsOnly,
					cacheManager,
					config.showExBooths(),
					config.hideExLogos(),
					getConference2());
		}
		setListAdapter(adapter);
	}

	@Override
	public final void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// A tapped keyword becomes the category filter, and switching to name ordering runs a new
		// search restricted to it.
		if (ordering == 3) {
			category = (String) adapter.getItem(position);
			setExhibitorNamesOrd(null);
		} else {
			BoothData selectedData = (BoothData) adapter.getItem(position);

			if (hasSearchHolder()) {
				Intent intent = new Intent(this, BoothDisplayActivity.class);
				intent.putExtra("boothData", selectedData);
				startActivity(intent);
			} else {
				// Sponsor rows do nothing when the website is null or empty.
				if (selectedData.getCompanyWebsite() != null
						&& !selectedData.getCompanyWebsite().equals("")) {
					Navigator.openLink(this, selectedData.getCompanyWebsite());
				}
			}
		}
	}

	/** Resets the styles for the ordering footer. */
	public static void resetFooterStyles(BoothSearchActivity activity) {
		// Callable only when the footer was added; otherwise these views are null.
		activity.exhibitorNameOrd.setBackgroundResource(R.drawable.action_bar_footer_unselected);
		activity.exhibitorNameOrd.setTextColor(activity.getResources().getColor(R.color.ios_actionbar_button));

		activity.boothNumOrd.setBackgroundResource(R.drawable.action_bar_footer_unselected);
		activity.boothNumOrd.setTextColor(activity.getResources().getColor(R.color.ios_actionbar_button));

		activity.categoriesOrd.setTextColor(activity.getResources().getColor(R.color.ios_actionbar_button));
		activity.categoriesOrd.setBackgroundResource(R.drawable.action_bar_footer_unselected);
	}


	/**
	 * Footer handler for booth-number order: highlights tab 2, sets mode 1 and searches again with
	 * the current text.
	 */
	public void setBoothNumbersOrd(View view) {
		if (shouldShowOrderingFooter()) {
			runOnUiThread(new TabHighlightRunnable(this, 2));
		}
		ordering = 1;
		startSearch(filterText);
	}

	/**
	 * Footer handler for the category list: highlights tab 1 and switches to keyword mode 3.
	 */
	public void setCategoriesOrd(View view) {
		if (shouldShowOrderingFooter()) {
			runOnUiThread(new TabHighlightRunnable(this, 1));
		}
		ordering = 3;
		startSearch(filterText);
	}

	/**
	 * Footer handler for name order: highlights tab 0 and sets mode 2; onCreate and onItemClick
	 * also call it to run a search.
	 */
	public void setExhibitorNamesOrd(View view) {
		if (shouldShowOrderingFooter()) {
			runOnUiThread(new TabHighlightRunnable(this, 0));
		}
		ordering = 2;
		startSearch(filterText);
	}
	
	public void toggleVisitedFilter(View view) {
		// Flips the visited-only filter, swaps the icon to match the new state and re-runs the
		// search.
		if (!visitedOnly) {
			cacheManager.displayImage(visitedFilter, "drawable://2131231436");
			visitedOnly = true; 
		} else {
			cacheManager.displayImage(visitedFilter, "drawable://2131231435");
			visitedOnly = false; 
		}
		startSearch(filterText);
	}

}
