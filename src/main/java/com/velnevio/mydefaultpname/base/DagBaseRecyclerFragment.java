/*
 * A fragment version of the searchable list base. onCreateView hides the bookmark.
 * onActivityCreated restores the scroll state and, when usesTextFilter returns true, attaches the
 * text watcher. onResume starts a SearchTask with the saved filter text, then attaches the watcher
 * again or hides the search box. This class uses watcher mode 2 and task mode 1, and onDestroy
 * cancels and drops the running task. setLayoutManager must be called before the fragment pauses,
 * because onPause uses layoutManager without a null check.
 */
package com.velnevio.mydefaultpname.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnevio.csievents.R;

/**
 * Base fragment for a recycler list with search and filtering.
 */
public abstract class DagBaseRecyclerFragment<T> extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.recycler_list) RecyclerView recyclerView;
    @BindView(R.id.loading)
    View loading;
    /**
     * Optional binding, so a subclass with a text filter needs a layout that has this view.
     */
    @BindView(R.id.search_box)
    protected EditText filterText = null;
    @BindView(R.id.bookmark_filter)
    ImageView bookmark = null;

    @BindView(R.id.default_search_layout)
    protected View defaultSearchLayout;

    public boolean bookmarkFilterEnabled = false;
    public CharSequence savedFilterText = null;
    public LinearLayoutManager layoutManager;

    // Current filter task
    public SearchTask filterTask = null;

    /**
     * Results are passed as a plain Object, and showResults receives them in the same form.
     */
    public abstract Object filterItems(final CharSequence constraint);

    public abstract void showResults(final Object results);

    public abstract boolean usesTextFilter();

    public Parcelable savedListState = null;

    public final SearchTextWatcher filterWatcher = new SearchTextWatcher(this, 2);

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView comes from BaseFragment, and the bound fields are checked right after it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The bookmark is always hidden here, though toggleBookmarkFilter can still change its
        // image and flag.
        if(bookmark != null) {
            bookmark.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null && savedInstanceState.getParcelable("savedListState") != null) {
            savedListState = savedInstanceState.getParcelable("savedListState");
        }

        // With a text filter, the watcher is attached here and again in onResume.
        if(usesTextFilter()) {
            filterText.addTextChangedListener(filterWatcher);
        } else {
            if(filterText != null) {
                filterText.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels with interruption and clears the reference, so no task outlives the fragment
        // through this field.
        if (filterTask != null) {
            filterTask.cancel(true);
        }
        filterTask = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same precondition as the activity: setLayoutManager must already have run.
        savedListState = layoutManager.onSaveInstanceState();
    }

    @Override
    public void onResume() {
        super.onResume();
        startFilter(savedFilterText);
        if (usesTextFilter()) {
            filterText.addTextChangedListener(filterWatcher);
        } else {
            if (filterText != null) {
                filterText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        this.setUserVisibleHint(true);
        // The list state is written only when both the bundle and the layout manager exist. The
        // filter text is not saved.
        if (savedInstanceState != null && layoutManager != null) {
            savedInstanceState.putParcelable("savedListState", layoutManager.onSaveInstanceState());
        }
    }

    /**
     * Any live task is cancelled before a fresh one starts, so only the newest task is tracked.
     */
    public final void startFilter(final CharSequence constraint) {
        if (filterTask != null && !filterTask.isCancelled()) {
            filterTask.cancel(true);
        }

        filterTask = new SearchTask(this, 1);
        filterTask.execute(constraint);
    }

    public final void setFilterTextColor(final int colorId) {
        filterText.setTextColor(0xFF000000);
    }

    /**
     * Flips the flag, swaps the image to match, then reruns the filter with the saved text.
     */
    public void toggleBookmarkFilter(View v) {
        if (!bookmarkFilterEnabled) {
            cacheManager.displayImage(bookmark, "drawable://2131231005");
            bookmarkFilterEnabled = true;
        } else {
            cacheManager.displayImage(bookmark, "drawable://2131231004");
            bookmarkFilterEnabled = false;
        }
        startFilter(savedFilterText);
    }

    /**
     * The cast requires a LinearLayoutManager or one of its subclasses.
     */
    public final void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = (LinearLayoutManager) layoutManager;

        recyclerView.setLayoutManager(layoutManager);
    }

}
