/*
 * Adds text search and an optional bookmark filter to a conference fragment showing a ListView.
 * Search box edits go through a mode 1 TextChangeWatcher that stores filterText and calls
 * startSearch, which replaces any running AccountAsyncTask with a new one; subclasses supply
 * filterItems and showResults for that task. Each resume reruns the search with the saved text,
 * and tapping the bookmark icon flips the filter and reruns it too. List scroll state is saved on
 * pause and in the saved instance state.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.account.TextChangeWatcher;

import agenda.AccountAsyncTask;
import app.exhibitor.list.ExhibitorListFragment;
import gestures.SideIndexGestureListener;

import java.util.List;

/**
 * Base list Fragment class to implement search and filtering
 */
public abstract class BaseListFragment extends BaseConferenceFragment implements AdapterView.OnItemClickListener {

	// BOOKMARK FILTER
	public boolean bookmarkFilterOn = false;
	/**
	 * Found in onCreateView; it stays null when the layout has no bookmark_filter view.
	 */
	public ImageView bookmarkIcon = null;

	/*
	 * Save Text Filter
	 */
	public CharSequence filterText = null;
	public EditText searchBox = null;
    public GestureDetector gestureDetector;
    /**
     * Static, so the last touch position is shared by every instance.
     */
    public static float touchX, touchY;

	// hold reference to the async search task to cancel search tasks if needed
	public AccountAsyncTask searchTask = null;
	public int savedPosition;
	/*
	Save ListView State
	 */
	public Parcelable savedListState = null;
	public View emptyView = null;
	/**
	 * Volatile so a write from one thread is seen by the others.
	 */
	public volatile boolean running = false;
	
	public abstract boolean hasSearchBox();
	public abstract boolean hasBookmarkFilter();
	public abstract List filterItems(CharSequence filterText);
	public abstract void showResults(List items);
	
	public ListView listView;

	public final ListView getListView() {
		// Resolved lazily from android.R.id.list; the click listener is set only when none exists,
		// so a listener a subclass installed is kept.
		if (listView == null) {
			listView = (ListView) findViewWithId(android.R.id.list);
		}
		if (listView != null && listView.getOnItemClickListener() == null) {
			listView.setOnItemClickListener(this);
		}
		return listView;
	}

	/*
	Save the list state
	 */

	@Override
    public void onPause() {
        super.onPause();
        // Saved on every pause so the scroll position can be restored.
        savedListState = getListView().onSaveInstanceState();
    }
    /*
	 Results are refreshed based on the saved filter text
	 */

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume with the stored filterText, which is null until the user has typed.
        startSearch(filterText);

		// When hasSearchBox is true the layout must contain search_box, since the lookup result is
		// used without a null check.
		if (hasSearchBox()) {
			searchBox = (EditText)findViewWithId(R.id.search_box);
			searchBox.addTextChangedListener(searchWatcher);
		} else {
			searchBox = (EditText)findViewWithId(R.id.search_box);
			// Without a search box but with a bookmark filter the box is made INVISIBLE, keeping
			// its space; otherwise it is GONE.
			if (searchBox != null && hasBookmarkFilter()){
				searchBox.setVisibility(View.INVISIBLE);
			}
			else if (searchBox != null) {
				searchBox.setVisibility(View.GONE);
			}
		}
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		/*
        Retrieve the previously saved listview state
        */
        if ((savedInstanceState != null) && (savedInstanceState.getParcelable("savedListState") != null)) {
            // Read back from the same key that onSaveInstanceState writes.
            savedListState = savedInstanceState.getParcelable("savedListState");
        }

		if (hasSearchBox()) {
			searchBox = (EditText)findViewWithId(R.id.search_box);
			searchBox.addTextChangedListener(searchWatcher);
		} else {
			searchBox = (EditText)findViewWithId(R.id.search_box);
			if (searchBox != null && hasBookmarkFilter()){
				searchBox.setVisibility(View.INVISIBLE);
			}
			else if (searchBox != null) {
				searchBox.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Built when the fragment is constructed, passing this fragment as target; mode 1 turns each
	 * edit into a new search.
	 */
	public final TextChangeWatcher searchWatcher = new TextChangeWatcher(this, 1);

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		// Reset so getListView and the bookmark icon resolve against the new view hierarchy, not
		// one from an earlier onCreateView.
		listView = null;
		bookmarkIcon = null;

		if (hasBookmarkFilter()) {
			if (bookmarkIcon == null) {
				bookmarkIcon = (ImageView) findViewWithId(R.id.bookmark_filter);
			}
			// A fragment with a bookmark filter must have a bookmark_filter view in its layout.
			bookmarkIcon.setVisibility(View.VISIBLE);
			// Each new view starts with the filter off, matching the off-state image shown next.
			bookmarkFilterOn = false;
			imageLoader.displayImageSync(bookmarkIcon, "drawable://2131231004");
			bookmarkIcon.setOnClickListener(new BookmarkClickListener(this));
		} else {
			if (bookmarkIcon == null) {
				bookmarkIcon = (ImageView) findViewWithId(R.id.bookmark_filter);
			}
			if (bookmarkIcon != null) {
				bookmarkIcon.setVisibility(View.GONE);
			}
		}

		if (hasSideIndex()) {
			// The detector is created before the touch listener is installed, because mode 0 of
			// SideIndexTouchListener forwards every touch to it.
			gestureDetector = new GestureDetector(getActivity(), new SideIndexGestureListener(this, 1));
			View v_side = findViewWithId(R.id.sideIndex);
			v_side.setOnTouchListener(new SideIndexTouchListener(this, 0));
		}
		return rootView;
	}

	/**
	 * Swaps the icon image and the flag together, then reruns the search with the current text so
	 * the subclass filter sees the new flag.
	 */
	public void toggleBookmarkFilter(View v) {
		if (!bookmarkFilterOn) {
			imageLoader.displayImageSync(bookmarkIcon, "drawable://2131231005");
			bookmarkFilterOn = true;
		} else {
			imageLoader.displayImageSync(bookmarkIcon, "drawable://2131231004");
			bookmarkFilterOn = false;
		}
		startSearch(filterText);
	}

	public boolean hasSideIndex() {
		// Only ExhibitorListFragment subclasses get a side index unless a subclass overrides this.
		return this instanceof ExhibitorListFragment;
	}

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels with interruption so a search in progress does not outlive the fragment.
        if (searchTask != null)
            searchTask.cancel(true);
        searchTask = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        this.setUserVisibleHint(true);
        // Stored under "savedListState", the key onActivityCreated reads.
        if(getListView()!=null){
            outState.putParcelable("savedListState", getListView().onSaveInstanceState());
        }
    }

    public final ListAdapter getListAdapter() {
		ListAdapter adapter = getListView().getAdapter();
		// Unwraps HeaderViewListAdapter so callers such as SideIndexTouchListener get the
		// underlying adapter.
		if (adapter instanceof HeaderViewListAdapter) {
			return ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		} else {
			return adapter;
		}
	}
    
	public final void startSearch(CharSequence filterText) {
		// Keeps one search at a time; a new task is built every call because an AsyncTask instance
		// can run only once.
		if (searchTask != null && !searchTask.isCancelled()) {
			searchTask.cancel(true);
		}
		searchTask = new AccountAsyncTask(this, 2);
		searchTask.execute(new CharSequence[]{filterText});
	}
	
}
