/*
 * Connects the views of a BaseRecyclerActivity to its fields, looking each one up under the given
 * root view. The list and loading views use required lookups, which fail when the view is absent.
 * The search box, bookmark and side index use optional typed lookups that leave null. The
 * remaining views use plain findViewById, which also yields null when the view is missing. unbind
 * sets every bound field and the target to null, so a second call throws.
 */
package com.velnevio.mydefaultpname.base;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

public class BaseRecyclerActivity_ViewBinding implements Unbinder {
  public BaseRecyclerActivity target;

  public BaseRecyclerActivity_ViewBinding(BaseRecyclerActivity target, View source) {
    this.target = target;

    // Required lookups come first. A layout without recycler_list or loading fails binding here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.filterText = Utils.findOptionalViewAsType(source, R.id.search_box, "field 'filterText'", EditText.class);
    target.bookmark = Utils.findOptionalViewAsType(source, R.id.bookmark_filter, "field 'bookmark'", ImageView.class);
    // A plain lookup with no type check: the field receives whatever view has this id, or null.
    target.sideIndexHolder = source.findViewById(R.id.sideIndexHolder);
    target.sideIndex = Utils.findOptionalViewAsType(source, R.id.sideIndex, "field 'sideIndex'", LinearLayout.class);
    target.tvSizer = source.findViewById(R.id.tvSizerHeight);
    target.tvSizerWidth = source.findViewById(R.id.tvSizerWidth);
    target.searchBar = source.findViewById(R.id.search_holder);
    target.defaultSearchLayout = source.findViewById(R.id.default_search_layout);
  }

  @Override
  public void unbind() {
    BaseRecyclerActivity target = this.target;
    // The target is cleared before the fields, so any later unbind call fails immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loading = null;
    target.filterText = null;
    target.bookmark = null;
    target.sideIndexHolder = null;
    target.sideIndex = null;
    target.tvSizer = null;
    target.tvSizerWidth = null;
    target.searchBar = null;
    target.defaultSearchLayout = null;
  }
}
