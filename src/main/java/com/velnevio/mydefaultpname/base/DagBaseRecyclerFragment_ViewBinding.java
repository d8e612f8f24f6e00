/*
 * Connects the views of a DagBaseRecyclerFragment to its fields under the given root view. The
 * list and loading views are required. The search box and bookmark are optional typed lookups. The
 * search layout uses findViewById and may be null. unbind sets the five fields and the target to
 * null and throws if called again.
 */
package com.velnevio.mydefaultpname.base;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

public class DagBaseRecyclerFragment_ViewBinding implements Unbinder {
  public DagBaseRecyclerFragment target;

  public DagBaseRecyclerFragment_ViewBinding(DagBaseRecyclerFragment target, View source) {
    this.target = target;

    // Binding fails here when the layout has no recycler_list view.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.filterText = Utils.findOptionalViewAsType(source, R.id.search_box, "field 'filterText'", EditText.class);
    target.bookmark = Utils.findOptionalViewAsType(source, R.id.bookmark_filter, "field 'bookmark'", ImageView.class);
    target.defaultSearchLayout = source.findViewById(R.id.default_search_layout);
  }

  @Override
  public void unbind() {
    DagBaseRecyclerFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loading = null;
    target.filterText = null;
    target.bookmark = null;
    target.defaultSearchLayout = null;
  }
}
