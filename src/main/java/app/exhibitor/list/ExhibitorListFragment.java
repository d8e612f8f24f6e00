/*
 * Shows exhibitors either as a letter-sectioned list of categories (ordering state 3) or as a list
 * of booths filtered by category, search text, visited and bookmark flags (states 1 and 2).
 * filterItems builds a SearchFilter from the current state and queries BoothKeywordRepo, and
 * showResults then picks the adapter for that state. Bus events switch between the two modes:
 * CategorySelectedEvent enters booth mode for one category, and ResetListEvent returns to
 * categories. Changes made on the details screen come back as BoothUpdatedEvent and
 * BoothBookmarkEvent2 and are copied into the shown booths by ID.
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
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.BoothData;

import ads.AdBannerBuilder;
import app.db.SearchFilter;
import app.booths.ui.BoothKeywordRepo;
import app.booths.ui.BoothSectionAdapter;
import app.cli.BoothOrderComparator;
import app.presenter.adapter.GroupedListAdapter;
import app.util.StringUtils;
import sort.SortComparator;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import events.ResetListEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * List fragment for exhibitors. In ordering state 3 it lists categories instead of booths.
 */
public class ExhibitorListFragment extends BaseListFragment {
    /**
     * Category that booth mode is narrowed to; null means no category filter. The same value
     * becomes the action bar title.
     */
    public String category = null;
    public BoothKeywordRepo keywordRepo = null;
    public GroupedListAdapter adapter = null;
    public boolean visitedOnly = false;
    public ImageView visitedFilter = null;
    public EditText searchField = null;

    /**
     * 1 lists booths sorted by SortComparator and drops those numbered "0", 2 lists booths sorted
     * by BoothOrderComparator, and 3 lists categories; it starts at 2.
     */
    public volatile int orderingState = 2;

    /**
     * Last booth query result. filterItems and showResults share this one list object, and the
     * update handlers patch it in place.
     */
    public List booths = null;

    @Override
    public final String getFragmentTitle() {
        return FragmentType.EXHIBITOR_LIST.getName();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.exhibitor_list_frag;
    }

    @Override
    public final void setUpViews() {
        AppInfo app = getConference().getApp();
        this.mBannerHelper = new AdBannerBuilder(app, this.helper, this.imageLoader, ((BaseActivity) getActivity()).getDataLoader()).build("Expo");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.keywordRepo = new BoothKeywordRepo(EventScribeApplication.instance);
        // The starting category comes from the fragment arguments; a missing "categoryArg" leaves
        // it null.
        this.category = getArguments().getString("categoryArg");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        this.visitedFilter = (ImageView) findViewWithId(R.id.visited_filter);
        this.visitedFilter.setOnClickListener(new VisitedFilterClickListener(this));
        this.searchField = (EditText) findViewWithId(R.id.search_box);
        return v;
    }

    @Override
    public final boolean hasSearchBox() {
        return true;
    }

    @Override
    public final boolean hasBookmarkFilter() {
        return true;
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(CategorySelectedEvent event) {
        // Entering booth mode clears the search box, sets ordering to 2 and shows both filter
        // icons before the search reruns with the current filterText.
        this.category = event.category;
        if (this.searchField != null) {
            this.searchField.setText((CharSequence) null);
        }

        this.orderingState = 2;
        this.visitedFilter.setVisibility(View.VISIBLE);
        findViewWithId(R.id.bookmark_filter).setVisibility(View.VISIBLE);
        startSearch(filterText);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(ResetListEvent event) {
        // Returning to category mode drops the category and hides the visited and bookmark filter
        // icons, because filterItems ignores those flags in the keyword search.
        this.category = null;
        if (this.searchField != null) {
            this.searchField.setText((CharSequence) null);
        }

        this.orderingState = 3;
        this.visitedFilter.setVisibility(View.GONE);
        findViewWithId(R.id.bookmark_filter).setVisibility(View.GONE);
        startSearch(filterText);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view2, int row, long id) {
        // Row objects differ by mode: in state 3 the adapter holds category strings, otherwise
        // BoothData, whose ID goes out in a SearchQueryEvent.
        if (orderingState == 3) {
            EventBus.getDefault().post(new CategorySelectedEvent((String) this.adapter.getItem(row)));
        } else {
            EventBus.getDefault().post(new SearchQueryEvent(((BoothData) this.adapter.getItem(row)).getBoothID()));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        running = true;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("orderingState", this.orderingState);
        outState.putString("categoryState", this.category);
    }

    @Override
    public final List filterItems(CharSequence keyword) {
        List items;
        SearchFilter searchFilter = new SearchFilter();
        // Every query, in both modes, is limited to the current event.
        searchFilter.putCourseField("appEventID", getEventId());
        if (this.orderingState == 3) {
            items = this.keywordRepo.searchKeywords(searchFilter, keyword);
        } else {
            // The visited and bookmark filters, the category and the name keyword apply only in
            // booth mode; an empty keyword adds no name term.
            if (this.visitedOnly) {
                searchFilter.putCourseField("visited", "1");
            }

            if (this.orderingState == 1) {
                searchFilter.putSessionField("companyBoothNumber", "");
            }

            searchFilter.putCourseField("isExhibitor", "1");
            if (this.category != null) {
                searchFilter.putPresenterField("companyKeywords", this.category);
            }

            if (this.bookmarkFilterOn) {
                searchFilter.putCourseField("bookmarked", "1");
            }

            if (StringUtils.isNotEmpty(keyword)) {
                searchFilter.putFieldValue("companyName", keyword.toString());
            }

            searchFilter.putSessionField("companyName", "");
            // The result is stored in booths and also returned, so both names point to one list,
            // and removals below change what showResults displays.
            items = this.booths = this.keywordRepo.queryList(searchFilter);
            // Only state 1 reaches this sort, since state 3 took the other branch.
            if (this.orderingState != 2) {
                Collections.sort(items, new SortComparator(2));
            }

            if (this.orderingState == 1) {
                // Booths numbered "0" are removed, and i steps back after each removal so the
                // booth that moves into slot i is still checked. With numbers "0", "0", "12", slot
                // 0 is removed twice and "12" stays.
                for (int i = 0; i < this.booths.size(); i++) {
                    if ("0".equals(((BoothData) this.booths.get(i)).getCompanyBoothNumber())) {
                        this.booths.remove(i);
                        i--;
                    }
                }
            }

            if (this.orderingState == 2) {
                Collections.sort(items, new BoothOrderComparator(2));
            }
        }

        return items;
    }

    /**
     * Flips visitedOnly, swaps the filter icon image to match and reruns the search; the flag only
     * takes effect in booth mode.
     */
    public void toggleVisitedFilter(View v) {
        if (!this.visitedOnly) {
            this.imageLoader.displayImage(this.visitedFilter, "drawable://2131231436");
            this.visitedOnly = true;
        } else {
            this.imageLoader.displayImage(this.visitedFilter, "drawable://2131231435");
            this.visitedOnly = false;
        }

        startSearch(filterText);
    }

    @Override
    public final void showResults(List items) {
        if (this.getActivity() != null && this.getActivity() instanceof BaseActivity) {
            // Booth mode titles the action bar with the category; with no category the title is
            // set to "".
            if (StringUtils.isNotEmpty(this.category)) {
                ((BaseActivity) this.getActivity()).setActionBarTitle(this.category);
            } else {
                ((BaseActivity) this.getActivity()).setActionBarTitle("");
            }
        }

        int adapterType;
        if (this.orderingState == 3) {
            this.adapter = new ExhibitorSectionedAdapter(this.getActivity(), items);
            this.getListView().setAdapter(this.adapter);
        } else {
            // Booth mode first posts the booth list as a BoothListEvent, then shows it through a
            // new BoothSectionAdapter.
            EventBus.getDefault().post(new BoothListEvent(this.booths));
            // State 1 gives the section adapter type 2; state 2 gives type 1.
            adapterType = this.orderingState == 1 ? 2 : 1;
            this.adapter = new BoothSectionAdapter(this.getActivity(), this.booths, this.keywordRepo, this.orderingState, this.imageLoader, this.getConference().getConfig().showExBooths(), this.getConference().getConfig().hideExLogos(), this.getConference(), adapterType);
            this.getListView().setAdapter(this.adapter);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(BoothUpdatedEvent updateEvt) {
        // Booths are matched by ID because the details screen may hold a different object for the
        // same booth. Only the first match is updated, and the adapter redraws either way.
        Iterator i = this.booths.iterator();

        while (i.hasNext()) {
            BoothData d = (BoothData) i.next();
            if (d.getBoothID().equals(updateEvt.booth.getBoothID())) {
                d.setVisited(updateEvt.booth.getVisited());
                break;
            }
        }

        this.adapter.notifyDataSetChanged();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(BoothBookmarkEvent2 event) {
        // Same by-ID copy as above, for the bookmarked flag.
        Iterator i = this.booths.iterator();

        while (i.hasNext()) {
            BoothData b = (BoothData) i.next();
            if (b.getBoothID().equals(event.booth.getBoothID())) {
                b.setBookmarked(event.booth.getBookmarked());
                break;
            }
        }

        this.adapter.notifyDataSetChanged();
    }
}
