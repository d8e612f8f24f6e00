/*
 * Shows the event's exhibitor booths in one of three orderings: booth number, alphabetical, or a
 * list of categories. filterItems turns the current state into a SearchFilter, queries
 * BoothKeywordRepo and sorts the rows. That state is the ordering, the visited-only and bookmark
 * toggles, the chosen category and the search text. showResults then picks the adapter that
 * matches the ordering. EventBus events switch the ordering or reset it to categories and rerun
 * the search. Other events patch the visited or bookmark flag of a cached booth in place. The
 * ordering and category survive recreation through the saved instance state.
 */
package app.exhibitor.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionbar.fragments.BaseListFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.BoothData;

import ads.AdBannerBuilder;
import app.db.SearchFilter;
import app.booths.ui.BoothKeywordRepo;
import app.booths.ui.BoothSectionAdapter;
import app.presenter.adapter.GroupedListAdapter;
import app.util.StringUtils;
import sort.SortComparator;
import app.cli.BoothOrderComparator;

import java.util.Collections;
import java.util.List;

import events.ListFilterEvent;
import events.ListGroupEvent;
import events.ResetListEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExhibitorListFragment2 extends BaseListFragment {

	/**
	 * Set category that limits the booth query through companyKeywords; it is also shown as the
	 * action bar title.
	 */
	public String category = null;
	public BoothKeywordRepo boothRepository = null;
	public GroupedListAdapter adapter = null;
	/**
	 * Flipped by toggleVisitedFilter; when true, only booths marked visited are queried.
	 */
	public boolean visitedOnly = false;
	public ImageView visitedFilterButton = null;
	public EditText searchBox2 = null;
	/**
	 * Holds one of NUMBERING, ALPHABET or CATEGORY (declared below), and starts as ALPHABET.
	 */
	public volatile int orderingState = 2;
	/**
	 * Booth rows from the last non-category query; the bus handlers patch entries here, and
	 * showResults hands the list to the adapter.
	 */
	public List booths = null;

	@Override
	public final int getLayoutResId() {
		return R.layout.exhibitor_list_frag;
	}

	@Override
	public final String getFragmentTitle() {
		return FragmentType.EXHIBITOR_LIST.getName();
	}

	@Override
	public final boolean hasBookmarkFilter() {
		return true;
	}

	@Override
	public final boolean hasSearchBox() {
		return true;
	}

	@Override
	public final void setUpViews() {
		AdBannerBuilder abb = new AdBannerBuilder(getConference().getApp(),
				helper, imageLoader, ((BaseActivity) getActivity())
						.getDataLoader());
		mBannerHelper = abb.build("Expo");
	}

	/**
	 * Returns false only when the expo settings hide the booth index and the list is ordered by
	 * number; every other combination shows the side index.
	 */
	@Override
	public final boolean hasSideIndex() {
		return !getConference().getConfig().getEventJson().getExpoSettings()
				.isBoothIndexHidden() || orderingState != NUMBERING;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		boothRepository = new BoothKeywordRepo(EventScribeApplication.instance);
		// Restores the ordering and category after recreation, falling back to ALPHABET if no
		// ordering was saved.
		if (savedInstanceState != null) {
			orderingState = savedInstanceState
					.getInt("orderingState", ALPHABET);
			category = savedInstanceState.getString("categoryState");
		}
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// The visited filter button and search box are looked up only after super has inflated the
		// layout.
		visitedFilterButton = (ImageView) findViewWithId(R.id.visited_filter);
		visitedFilterButton.setOnClickListener(new VisitedFilterClickListener2(this));
			
		searchBox2 = (EditText) findViewWithId(R.id.search_box);
		return v;
	}

	/**
	 * Finds the booth with the same ID and copies its visited flag. Only the first match is
	 * updated, and then the adapter redraws.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BoothUpdatedEvent be) {
		for (int i = 0; i < booths.size(); i++) {

			BoothData b = (BoothData) booths.get(i);
			BoothData a = be.booth;

			if (b.getBoothID().equals(a.getBoothID())) {
				b.setVisited(a.getVisited());
				break;
			}
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Same lookup as the visited handler, but copies the bookmark flag.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BoothBookmarkEvent2 be) {
		for (int i = 0; i < booths.size(); i++) {

			BoothData b = (BoothData) booths.get(i);
			BoothData a = be.booth;

			if (b.getBoothID().equals(a.getBoothID())) {
				b.setBookmarked(a.getBookmarked());
				break;
			}
		}

		adapter.notifyDataSetChanged();
	}

	private static final int NUMBERING = 1;
	private static final int ALPHABET = 2;
	private static final int CATEGORY = 3;

	@Override
	public final void onItemClick(AdapterView av, View v, int position, long arg3) {
		
		// In CATEGORY mode the adapter rows are category strings; otherwise they are BoothData, so
		// the posted event differs by mode.
		if (orderingState == CATEGORY) {
			EventBus.getDefault().post(new CategorySelectedEvent(
					(String) adapter.getItem(position)));
		} else {
			BoothData booth = (BoothData) adapter.getItem(position);
			EventBus.getDefault().post(new SearchQueryEvent(booth.getBoothID()));
		}
	}

	@Override
	public final void onResume() {
		super.onResume(); 
		// running tracks whether the side index applies to the current ordering.
		running = hasSideIndex();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState); 
		// Save UI state changes to the savedInstanceState.
		outState.putInt("orderingState", orderingState);
		outState.putString("categoryState", category);
	}

	/**
	 * updates the list adapter with the relevant booths, based on the filter
	 */
	@Override
	public final List filterItems(CharSequence filter) {
		SearchFilter sq = new SearchFilter();
		sq.putCourseField("appEventID", getEventId());

		// Category mode returns the keyword search directly, so the visited, bookmark, category
		// and text filters below never apply there, and booths is left unchanged.
		if (orderingState == CATEGORY) {
			return boothRepository.searchKeywords(sq, filter);
		}
		if (visitedOnly) {
			sq.putCourseField("visited", "1");
		}
		if (orderingState == NUMBERING) {
			sq.putSessionField("companyBoothNumber", "");
		}
		sq.putCourseField("isExhibitor", "1");

		if (category != null) {
			sq.putPresenterField("companyKeywords", category);
		}
		if (bookmarkFilterOn) {
			sq.putCourseField("bookmarked", "1");
		}

		// The same search text is matched against the company name and both descriptions.
		if (StringUtils.isNotEmpty(filter)) {
			sq.putFieldValue("companyName", filter.toString());
			sq.putFieldValue("companyDescriptionLong", filter.toString());
			sq.putFieldValue("companyDescriptionShort", filter.toString());
		}
		sq.putSessionField("companyName", "");
		booths = boothRepository.queryList(sq);

		// do different sorting in alphabet/category
		if (orderingState != ALPHABET) {
			Collections.sort(booths, new SortComparator(2));
		}
		if (orderingState == NUMBERING) {
			// Drops booths numbered "0". i-- rechecks the slot that the removal shifted down: for
			// numbers ["0","0","5"], the first removal moves the second "0" into index 0, which is
			// then checked again.
			for (int i = 0; i < booths.size(); i++) {
				// if the booth number is 0 (digit 0) remove it
				if ("0".equals(((BoothData) booths.get(i))
						.getCompanyBoothNumber())) {
					booths.remove(i);
					i--;
				}
			}
		}
		// Alphabetical ordering uses BoothOrderComparator instead of SortComparator.
		if (orderingState == ALPHABET) {
			Collections.sort(booths, new BoothOrderComparator(2));
		}
		return booths;
	}
	
	
	/**
	 * Flips visitedOnly, swaps the button image to match, and reruns the search with the current
	 * filter text.
	 */
	public void toggleVisitedFilter(View view) {

		if (!visitedOnly) {
			imageLoader.displayImage(visitedFilterButton, "drawable://2131231436");
			visitedOnly = true;
		} else {
			imageLoader.displayImage(visitedFilterButton, "drawable://2131231435");
			visitedOnly = false;
		}
		startSearch(filterText);
	}
	
	/**
	 * Switches to the category list. The visited and bookmark buttons are hidden because the
	 * category query ignores both filters.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ResetListEvent event) {
		category = null;
		if (searchBox2 != null) {
			searchBox2.setText(null);
		}
		orderingState = CATEGORY;
		visitedFilterButton.setVisibility(View.GONE);
		findViewWithId(R.id.bookmark_filter).setVisibility(View.GONE);
		startSearch(filterText);
	}

	/**
	 * Switches to alphabetical ordering and shows the filter buttons again. running is recomputed
	 * because hasSideIndex depends on orderingState.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ListFilterEvent event) {
		category = null;
		if (searchBox2 != null) {
			searchBox2.setText(null);
		}
		orderingState = ALPHABET;
		visitedFilterButton.setVisibility(View.VISIBLE);
		findViewWithId(R.id.bookmark_filter).setVisibility(View.VISIBLE);
		startSearch(filterText);
		running = hasSideIndex();
	}

	/**
	 * Switches to number ordering and shows the filter buttons again; the side index is recomputed
	 * for the new mode.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ListGroupEvent event) {
		category = null;
		if (searchBox2 != null) {
			searchBox2.setText(null);
		}
		orderingState = NUMBERING;
		visitedFilterButton.setVisibility(View.VISIBLE);
		findViewWithId(R.id.bookmark_filter).setVisibility(View.VISIBLE);
		startSearch(filterText);
		running = hasSideIndex();
	}

	/**
	 * The action bar shows the selected category, or an empty title when there is none.
	 */
	@Override
	public final void showResults(List results) {
		if (getActivity() != null && getActivity() instanceof BaseActivity){
			if (StringUtils.isNotEmpty(category)){
				((BaseActivity) getActivity()).setActionBarTitle(category);
			}else{
				((BaseActivity) getActivity()).setActionBarTitle("");
			}
		}
		// Category mode displays the keyword results. The other modes broadcast the booths field
		// in a BoothListEvent and build a BoothSectionAdapter with section type 2 for numbering or
		// 1 for alphabetical.
		if (orderingState == CATEGORY) {
			adapter = new ExhibitorSectionedAdapter(getActivity(), results);
			getListView().setAdapter(adapter);
		} else {

			EventBus.getDefault().post(new BoothListEvent(booths));

			int sectionType;

			if (orderingState == NUMBERING) {
				sectionType = 2;
			} else {
				sectionType = 1;
			}
			adapter = new BoothSectionAdapter(getActivity(), booths,
					boothRepository, orderingState, imageLoader, getConference()
							.getConfig().showExBooths(), getConference()
							.getConfig().hideExLogos(), getConference(),
					sectionType);
			getListView().setAdapter(adapter);
		}
	}

}
