/*
 * A base screen for a searchable, filterable list. onCreate binds the layout and restores the
 * scroll state and filter text from the bundle. onResume sets up the bookmark toggle, starts a
 * SearchTask with the saved filter text, and either attaches the text watcher or hides the search
 * bar. Subclasses supply filterItems, showResults and the two feature flags, and must call
 * setLayoutManager before the screen can pause or save state, because onPause and
 * onSaveInstanceState use layoutManager without a null check. showLoadingState hides the list.
 * buildSideIndex fills the side index from getItems, then shows the list again.
 */
package com.velnevio.mydefaultpname.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.posters.PosterSearchActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.recycler.sections.NamedValue;
import app.util.StringUtils;
import app.ui.touch.ViewUtils;

/**
 * Base activity for a recycler list with search and filtering.
 */
public abstract class BaseRecyclerActivity<T> extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.recycler_list) RecyclerView recyclerView;
    @BindView(R.id.loading)
    View loading;
    /**
     * Bound as optional, so this stays null when the layout has no search_box. A subclass whose
     * usesTextFilter returns true needs a layout that has this view, because onResume dereferences
     * it.
     */
    @BindView(R.id.search_box)
    protected EditText filterText = null;
    /**
     * Optional binding. hideBookmark checks for null but showBookmark does not, so
     * shouldShowBookmark may return true only when the layout has this view.
     */
    @BindView(R.id.bookmark_filter)
    ImageView bookmark = null;

    @BindView(R.id.default_search_layout)
    protected View defaultSearchLayout;
    /**
     * This and the sizer views are looked up without a required check and may be null.
     * buildSideIndex, and showLoadingState on the poster search screen, use them directly.
     */
    @BindView(R.id.sideIndexHolder)
    View sideIndexHolder = null;

    @BindView(R.id.sideIndex)
    LinearLayout sideIndex = null;

    @BindView(R.id.tvSizerHeight)
    View tvSizer = null;
    @BindView(R.id.tvSizerWidth)
    View tvSizerWidth = null;

    @BindView(R.id.search_holder)
    View searchBar = null;

    /**
     * Flipped by toggleBookmarkFilter. showBookmark resets it to false, and onResume calls
     * showBookmark whenever the bookmark is shown.
     */
    public boolean bookmarkFilterEnabled = false;
    /**
     * Read back from the bundle key savedFilterTextState and passed to startFilter on resume and
     * on each bookmark toggle. This class never assigns it from the text box.
     */
    public CharSequence savedFilterText = null;
    /**
     * Assigned only by setLayoutManager.
     */
    public LinearLayoutManager layoutManager;
    public LinkedHashMap itemsById = new LinkedHashMap<Integer, T>();

    // Current filter task
    public SearchTask filterTask = null;

    /**
     * May receive null, because savedFilterText starts as null when no state was saved.
     */
    public abstract List<T> filterItems(final CharSequence constraint);

    public abstract void showResults(List<T> results);

    /**
     * Checked on every resume. It decides whether the bookmark shows and, when there is no text
     * filter, whether the search bar becomes INVISIBLE or GONE.
     */
    public abstract boolean shouldShowBookmark();

    public abstract boolean usesTextFilter();

    /**
     * buildSideIndex uses these two values for the label text and the holder background.
     */
    public int sideIndexTextColor = Color.WHITE;
    public int sideIndexBackgroundColor = Color.BLACK;

    /**
     * Set by buildSideIndex to the size of getItems before any label is made.
     */
    public int itemCount;
    /**
     * Captured from the layout manager in onPause, and read from the bundle key savedListState.
     */
    public Parcelable savedListState = null;

    /**
     * buildSideIndex only rebuilds the index when this is true. Otherwise it just hides the
     * loading view and shows the list.
     */
    public volatile boolean sideIndexVisible = false;

    /**
     * One watcher instance, created with mode 0, that onResume attaches to filterText.
     */
    public final SearchTextWatcher filterWatcher = new SearchTextWatcher(this, 0);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before any lifecycle step uses the bound fields.
        setContentAndBind(getLayoutId());
        if (savedInstanceState != null) {
            // A value is replaced only when the key is present, so a missing key keeps the current
            // value.
            if (savedInstanceState.getParcelable("savedListState") != null) {
                savedListState = savedInstanceState.getParcelable("savedListState");
            }
            if (savedInstanceState.getCharSequence("savedFilterTextState") != null) {
                savedFilterText = savedInstanceState.getCharSequence("savedFilterTextState");
            }
        }
    }

    public int getLayoutId() {
        return R.layout.default_recycler_search;
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the current scroll position so it can be written out later. This needs
        // setLayoutManager to have been called.
        savedListState = layoutManager.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.getParcelable("savedListState") != null) {
                savedListState = savedInstanceState.getParcelable("savedListState");
            }
            if (savedInstanceState.getCharSequence("savedFilterTextState") != null) {
                savedFilterText = savedInstanceState.getCharSequence("savedFilterTextState");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (shouldShowBookmark()) {
            showBookmark();
        } else {
            hideBookmark();
        }

        // The filter runs before the watcher is attached, so restoring the text does not depend on
        // a watcher callback.
        startFilter(savedFilterText);

        if (this.usesTextFilter()) {
            filterText.addTextChangedListener(filterWatcher);
        } else {
            // INVISIBLE keeps the bar's space in the layout while the bookmark is in use. GONE
            // removes the bar from the layout entirely.
            if (searchBar!=null && this.shouldShowBookmark()) {
                searchBar.setVisibility(View.INVISIBLE);
            } else if (searchBar!=null ) {
                searchBar.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        super.onSaveInstanceState(savedInstanceState);

        // These keys must match the ones read in onCreate and onRestoreInstanceState.
        savedInstanceState.putParcelable("savedListState", layoutManager.onSaveInstanceState());
        savedInstanceState.putCharSequence("savedFilterTextState", savedFilterText);
    }

    /**
     * Any earlier task that has not been cancelled is cancelled with interruption first, so only
     * the newest task's results are meant to apply. A fresh task is then created for each call.
     */
    public final void startFilter(final CharSequence constraint) {
        if (filterTask != null && !filterTask.isCancelled()) {
            filterTask.cancel(true);
        }

        filterTask = new SearchTask(this, 0);
        filterTask.execute(constraint);
    }

    /**
     * Clears the text only when it is non-empty, so an already empty box gets no text change and
     * no watcher callback.
     */
    public final void clearFilterText() {
        if (filterText != null && filterText.getText() != null) {
            if (StringUtils.isNotEmpty(filterText.getText().toString())) {
                filterText.setText(null);
            }
        }

    }

    public final void hideBookmark() {
        if (bookmark != null) {
            bookmark.setVisibility(View.GONE);
        }
    }

    /**
     * Each call shows the unfiltered state: the view is made visible, the flag is reset, and the
     * same image as the disabled branch of toggleBookmarkFilter is loaded.
     */
    public final void showBookmark() {
        bookmark.setVisibility(View.VISIBLE);
        bookmarkFilterEnabled = false;
        cacheManager.displayImage(bookmark, "drawable://2131231004");
    }

    /**
     * Flips the flag, swaps the image to match, then reruns the filter with the saved text so the
     * results reflect the new flag.
     */
    public void toggleBookmarkFilter(final View v) {

        if (!bookmarkFilterEnabled) {
            cacheManager.displayImage(bookmark, "drawable://2131231005");
            bookmarkFilterEnabled = true;
        } else {
            cacheManager.displayImage(bookmark, "drawable://2131231004");
            bookmarkFilterEnabled = false;
        }

        startFilter(savedFilterText);
    }

    public final void setFilterTextColor(int colorId) {
        filterText.setTextColor(colorId);
    }

    // Returns true if this activity is PosterSearchActivity
    public boolean isPosterSearch() {
        return this instanceof PosterSearchActivity;
    }

    // Items shown in the side index; empty by default
    public List<T> getItems() {
        // buildSideIndex casts this result to List<NamedValue>, so an override must hold
        // NamedValue elements.
        return new ArrayList<>();
    }

    /**
     * Shows the spinner in place of the list. On the poster search screen it also empties the side
     * index and collapses its holder to width 0. buildSideIndex later widens the holder again.
     */
    public void showLoadingState() {
        loading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        if (isPosterSearch()) {
            sideIndex.removeAllViews();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) sideIndexHolder.getLayoutParams();
            lp.width = 0;
            sideIndexHolder.setLayoutParams(lp);

        }
    }

    public final void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = (LinearLayoutManager) layoutManager;

        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Builds one label per group of items and sizes the holder to the label width. It always ends
     * by hiding the loading view and showing the list.
     */
    public void buildSideIndex() {
        if (sideIndexVisible) {
            sideIndex.removeAllViews();
            sideIndexHolder.setBackground(new ColorDrawable(sideIndexBackgroundColor));
            // Get all sections
            final List<NamedValue> allItems = (List<NamedValue>) getItems();
            itemCount = allItems.size();
            // Only build the index if there are items
            if (itemCount >= 1) {

                // construct side indexes
                View heightSizer = findViewById(R.id.tvSizerHeight);

                // The number of labels that fit vertically, for example a 600 px holder and 30 px
                // sizer give 20. Both views need to be laid out, because a holder height of 0
                // gives 0 here and a single label.
                double allowedChars = (double) sideIndexHolder.getHeight() / heightSizer.getHeight();

                // determine how many entries should be aggregated into one side index
                double agg = itemCount / allowedChars;
                // The step is clamped at 1 so that no item is labelled twice. For example, 10
                // items with room for 20 gives 0.5, which becomes 1.
                if (agg < 1.0) {
                    agg = 1.0;
                }

                // A single listener is shared by every label and gets the full item list.
                IndexTouchListener listener = new IndexTouchListener(0, BaseRecyclerActivity.this, allItems);

                double cnt = 1.0;
                // cnt advances by agg and is truncated to pick an index. With 100 items and agg 5,
                // cnt takes the values 1, 6, …, 96, which labels indices 0, 5, …, 95 (20 labels).
                // With agg 2.5, the indices are 0, 2, 5, 7 and so on.
                while (cnt <= itemCount) {
                    int idx = (int) cnt - 1;

                    final String namedIndex = allItems.get(idx).label;

                    TextView tv = new TextView(BaseRecyclerActivity.this);
                    tv.setText(namedIndex);
                    tv.setTextColor(sideIndexTextColor);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.standard_text_small));

                    tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            0.0f));
                    tv.setOnTouchListener(listener);
                    sideIndex.addView(tv);

                    cnt += agg;
                }

                sideIndex.setGravity(Gravity.CENTER);
                View widthSizer = findViewById(R.id.tvSizerWidth);
                // A measure spec of 0 means UNSPECIFIED, so this gives the sizer's natural width.
                // The holder gets that width plus the value returned for 10.0f.
                widthSizer.measure(0, 0);
                ViewUtils.setWidth(widthSizer.getMeasuredWidth() + android.support.v4.media.session.g_2.i(10.0f),
                        sideIndexHolder);
            }
        }
        // Runs whether or not an index was built, which ends the state that showLoadingState
        // began.
        loading.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

}
