/*
 * Provides the shared screen logic for list activities that filter their items with a background
 * search. Edits in the search box reach filterText through SearchTextWatcher. startSearch then
 * runs a SearchTask, which calls the subclass's searchItems off the main thread and hands the
 * result to onSearchResults and showResults. Scroll position and filter text are kept across
 * pause, save and restore, so the search that follows onResume can put the list back where it was.
 * For presentation searches, showResults also builds a side index of section labels sized to fit
 * the index holder.
 */
package com.velnevio.mydefaultpname.base;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.presenter.adapter.GroupedListAdapter;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import app.util.StringUtils;
import app.ui.touch.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Base activity for any list based activity, includes the simple text search area and additional searchbar components.
 */
public abstract class BaseActivity2 extends BaseActivity implements AdapterView.OnItemClickListener
{
	/**
	 * toggleBookmarkFilter flips this and showBookmarkFilter resets it to false; each flip starts
	 * the search again.
	 */
	public boolean bookmarkFilterEnabled = false;
	public ImageView bookmarkFilterView = null;
	/**
	 * Current search text, or null when the box is empty, because SearchTextWatcher turns an empty
	 * string into null; it is saved and restored under savedFilterTextState.
	 */
	public CharSequence filterText = null;
	/**
	 * Holds the newest task; startSearch cancels it before starting another, so an older search
	 * does not deliver results.
	 */
	public SearchTask searchTask = null;
	public ListView listView;
	
	/**
	 * Scroll state captured in onPause or read from a bundle; SearchTask applies it once after
	 * results arrive and then sets it back to null.
	 */
	public Parcelable savedListState = null;
	public EditText searchBox = null;
	
	public int sectionCount;
	public View sideIndexHolder = null;
	public LinearLayout sectionIndexLayout;
	
	public final LinkedHashMap<String, Integer> searchHistory = new LinkedHashMap<String, Integer>();
	/**
	 * Kind 1 makes the watcher treat its caller as a BaseActivity2; onResume attaches it to
	 * searchBox only when hasSearchHolder is true.
	 */
	public final SearchTextWatcher textWatcher = new SearchTextWatcher(this, 1);
	
	/**
	 * showResults rebuilds the side index only while this is true.
	 */
	public volatile boolean searching = false;
	
	/**
	 * Runs on the SearchTask's background thread with the current filter text, which may be null,
	 * and returns the items to show.
	 */
	public abstract List searchItems(CharSequence searchText);
	/**
	 * Called on the main thread with a non-null searchItems result, before the saved scroll state
	 * is restored and showResults runs.
	 */
	public abstract void onSearchResults(List itemList);
	public abstract boolean hasSearchHolder();
	public abstract boolean hasSessionInfoBar();
	public abstract boolean hasBookmarkFilter();
	
	/**
	 * An overriding layout must still contain the ids looked up in this class, such as search_box,
	 * bookmark_filter, loading and the list.
	 */
	public int getSearchLayoutId()
	{
		return R.layout.default_search;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any lookup below, including the one inside getListView.
		setContentView(getSearchLayoutId());
		searchBox = (EditText) findViewById(R.id.search_box);

		if(hasBookmarkFilter()) {
			showBookmarkFilter();
		}else {
			hideBookmarkFilter();
		}

		if(hasSessionInfoBar()){
			// Inflated against the list without attaching, so it gets list layout params, then
			// added as a header; this makes the list wrap its adapter, which is why getAdapter2
			// unwraps a HeaderViewListAdapter.
			View sessionInfoBar = getLayoutInflater().inflate(R.layout.session_info_bar, getListView(), false);
			final LinearLayout sisibs = (LinearLayout) sessionInfoBar.findViewById(R.id.sessionInfoBar);
			sisibs.setBackgroundColor(Color.parseColor(getConfigInfo2().getNavBgColor()));
			getListView().addHeaderView(sessionInfoBar);
		}

		// Restoring here means the first startSearch in onResume already uses the saved text; a
		// missing key keeps the field's current value.
		if(savedInstanceState != null){
			if(savedInstanceState.getParcelable("savedListState") != null){
					savedListState = savedInstanceState.getParcelable("savedListState");
			}
			if(savedInstanceState.getCharSequence("savedFilterTextState") != null){
				filterText = savedInstanceState.getCharSequence("savedFilterTextState");
			}
		}
		
		// Only presentation searches look up the side index holder; showLoading touches it only in
		// that same case.
		if(isPresentationSearch())
		{
			sideIndexHolder = findViewById(R.id.sideIndexHolder);
		}
	}

	/** used to determine if an activity is a presentation search or not */
	public boolean isPresentationSearch()
	{
		// Checked by type, so any subclass of PresentationSearchActivity also counts.
		return this instanceof PresentationSearchActivity;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Written under the same keys that onCreate and onRestoreInstanceState read back.
		outState.putParcelable("savedListState", getListView().onSaveInstanceState());
		outState.putCharSequence("savedFilterTextState", filterText);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Every resume runs the search again with the current text, so the list is reloaded after
		// returning to the screen.
		startSearch(filterText);
		
		final ImageView bookmarkFilter = (ImageView) findViewById(R.id.bookmark_filter);
		if(hasSearchHolder()){
			searchBox.addTextChangedListener(textWatcher);
			if(hasBookmarkFilter()){
				bookmarkFilter.setVisibility(View.VISIBLE);
			} else {
				bookmarkFilter.setVisibility(View.GONE);
			}
		} else {
			// Without a search holder the holder view is hidden. It becomes INVISIBLE, still
			// taking layout space, when a bookmark filter exists, and GONE otherwise.
			View searchHolder = findViewById(R.id.search_holder);
			if(searchHolder != null && hasBookmarkFilter()){
				searchHolder.setVisibility(View.INVISIBLE);
			} else if (searchHolder != null){
				searchHolder.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
		// Runs after onCreate and before onResume, so values restored here also reach the search
		// started in onResume.
		if(state != null){
			if(state.getParcelable("savedListState") != null){
				savedListState = state.getParcelable("savedListState");
				
			}
			if(state.getCharSequence("savedFilterTextState") != null){
				filterText = state.getCharSequence("savedFilterTextState");
			}
		}
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		// Captures the scroll position so the next SearchTask restores it after reloading results.
		savedListState = getListView().onSaveInstanceState();
	}

	/**
	 * The new task holds this activity only through a WeakReference. The no-argument SearchTask
	 * constructor picks the mode that expects exactly that kind of owner.
	 */
	public final void startSearch(CharSequence searchText){
		if(searchTask != null && !searchTask.isCancelled()){
			searchTask.cancel(true);
		}
		searchTask = new SearchTask();
		searchTask.owner = new WeakReference<BaseActivity2>(this);
		searchTask.execute(searchText);
	}
	
	/**
	 * Called from SearchTask.onPreExecute. It swaps the list for the loading view and, for
	 * presentation searches, empties the side index and collapses its holder to zero width.
	 */
	public void showLoading(){
		findViewById(R.id.loading).setVisibility(View.VISIBLE);
		findViewById(android.R.id.list).setVisibility(View.GONE);
		
		if(this.isPresentationSearch())
		{
			final LinearLayout sideIndex = (LinearLayout) findViewById(R.id.sideIndex);
			sideIndex.removeAllViews();
			
			final RelativeLayout.LayoutParams indexParams = (RelativeLayout.LayoutParams) sideIndexHolder.getLayoutParams();
			indexParams.width = 0;
			sideIndexHolder.setLayoutParams(indexParams);
		}
	}
	
	public void showResults(){
		if(this.searching)
		{
			final LinearLayout sideIndex = (LinearLayout) findViewById(R.id.sideIndex);
			sideIndex.removeAllViews();
			
			// The adapter must implement SectionIndexer and return a String array, or these casts
			// throw.
			String[] sections = (String[]) ((SectionIndexer) getAdapter2()).getSections();
			
			sectionCount = sections.length;
			
			if(sectionCount >= 1)
			{
				View tvSizerHeight = findViewById(R.id.tvSizerHeight);
				
				double indexHeight = (double) sideIndexHolder.getHeight();
				double itemHeight = tvSizerHeight.getHeight();
				
				// indexItemCount is how many labels of the sizer's height fit in the holder, and
				// sectionInterval is how many sections each label stands for. Example: a 400 px
				// holder and 20 px items give 20 slots; 50 sections give an interval of 2.5.
				double indexItemCount = (indexHeight / itemHeight);
				double sectionInterval = sectionCount / indexItemCount;
				
				// With fewer sections than slots, for example 10 sections in 20 slots giving 0.5,
				// the interval is raised to 1, so each section gets exactly one label.
				if(sectionInterval < 1)
				{
					sectionInterval = 1;
				}
				
				// One shared listener handles touches on every label.
				final View.OnTouchListener indexListener = new SectionIndexTouchListener(this);
				
				// i is 1-based and fractional, and truncating it picks each label. With interval
				// 2.5, i runs 1, 3.5, 6, 8.5… to 48.5, showing sections[0], [2], [5], [7]… for 20
				// labels.
				for (double i=1; i<=sectionCount; i+=sectionInterval) {
					
					
					String indexText = sections[(int) i - 1];
					
					TextView text = new TextView(this);
					text.setText(indexText);
					text.setGravity(Gravity.CENTER);
					text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.standard_text_small));
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f);
			        text.setLayoutParams(lp);    
			        
		        	text.setTextColor(getResources().getColor(R.color.white));

			        text.setOnTouchListener(indexListener);
					
					sideIndex.addView(text);
					
				}
				
				sideIndex.setGravity(Gravity.CENTER);
				

				// The sizer is measured unconstrained. Its width times the adapter's
				// maxNumberLength, for example 12 px × 3 = 36 px, plus an amount derived from 10,
				// becomes the holder width; the adapter must be a GroupedListAdapter.
				final View sizer = findViewById(R.id.tvSizerWidth);
				sizer.measure(0, 0);

				final int widthMeasured = sizer.getMeasuredWidth();
				final int widthNeeded = widthMeasured * ((GroupedListAdapter) getAdapter2()).maxNumberLength;
				ViewUtils.setWidth(widthNeeded + android.support.v4.media.session.g_2.i(10.0F), sideIndexHolder);
			}
		}
		
		// Runs whether or not the index was rebuilt, so the list always replaces the loading view.
		findViewById(R.id.loading).setVisibility(View.GONE);
		findViewById(android.R.id.list).setVisibility(View.VISIBLE);
	}

	/**
	 * The list is looked up once and cached, and this activity becomes its item click listener
	 * when none is set.
	 */
	public final ListView getListView() {
		if(listView == null){
			listView = (ListView) findViewById(android.R.id.list);
		}
		if(listView.getOnItemClickListener() ==null){
			listView.setOnItemClickListener(this);
		}
		return listView;
	}
	
	/**
	 * Tolerates layouts without a bookmark_filter view.
	 */
	public final void hideBookmarkFilter(){
		if(bookmarkFilterView == null){
			bookmarkFilterView = (ImageView) findViewById(R.id.bookmark_filter);
		}
		if(bookmarkFilterView != null){
			bookmarkFilterView.setVisibility(View.GONE);
		}
	}

	/**
	 * Resets the filter to disabled and shows the same image that toggleBookmarkFilter uses for
	 * the disabled state.
	 */
	public final void showBookmarkFilter(){
		if(bookmarkFilterView == null){
			bookmarkFilterView = (ImageView) findViewById(R.id.bookmark_filter);
		}
		bookmarkFilterView.setVisibility(View.VISIBLE);
		bookmarkFilterEnabled = false;
		
		cacheManager.displayImageSync(bookmarkFilterView, "drawable://2131231004");
	}

	/**
	 * Swaps the image and state, then runs searchItems again with the unchanged text, so results
	 * reflect the new state.
	 */
	public void toggleBookmarkFilter(View v) {
		if(!bookmarkFilterEnabled){
			cacheManager.displayImageSync(bookmarkFilterView, "drawable://2131231005");
			bookmarkFilterEnabled = true;
		} else {
			cacheManager.displayImageSync(bookmarkFilterView, "drawable://2131231004");
			bookmarkFilterEnabled = false;
		}
		startSearch(filterText);
	}

	/**
	 * Returns the adapter passed to setListAdapter even when header views made the list wrap it.
	 */
	public final ListAdapter getAdapter2() {
		ListAdapter adapter = getListView().getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter)adapter).getWrappedAdapter();
		}
		return adapter;
	}

	public final void setListAdapter(ListAdapter adapter) {
		getListView().setAdapter(adapter);
	}
	
	/**
	 * Clears the search filter box using setText(null) instead of "".  
	 */
	public final void clearFilterText(){
		// Clears only when there is text, because setText fires the watcher and would start
		// another search for an already empty box.
		if(searchBox != null && searchBox.getText() != null && !StringUtils.isEmpty(searchBox.getText().toString())){
			searchBox.setText(null);
		}
	}

}
