/*
 * Binds the lead list screen's views onto a LeadListActivity and later releases them. The
 * constructor looks up each view by id under the given root and stores it in the matching activity
 * field. unbind() nulls those same fields and may run only once, so the two member lists must stay
 * in step.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

/**
 * 
 * 线索列表视图
 *
 */
public final class LeadListActivity_ViewBinding implements Unbinder {

    public LeadListActivity target;

    /**
     * Each lookup fails at once if its id is absent from source, and the quoted text names the
     * field in that error. sideIndexHolder, tvSizer and tvSizerWidth are kept as plain View with
     * no type check.
     */
    public LeadListActivity_ViewBinding(LeadListActivity target, View source) {
        this.target = target;
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
        target.leadListView = Utils.findRequiredViewAsType(source, R.id.lead_list, "field 'leadListView'", RecyclerView.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'edtSearch'", EditText.class);
        target.sideIndexHolder = Utils.findRequiredView(source, R.id.sideIndexHolder, "field 'sideIndexHolder'");
        target.sideIndex = Utils.findRequiredViewAsType(source, R.id.sideIndex, "field 'sideIndex'", LinearLayout.class);
        target.tvSizer = Utils.findRequiredView(source, R.id.tvSizerHeight, "field 'tvSizer'");
        target.tvSizerWidth = Utils.findRequiredView(source, R.id.tvSizerWidth, "field 'tvSizerWidth'");
        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'pullToRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public final void unbind() {
        LeadListActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing anything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loading = null;
        target.leadListView = null;
        target.edtSearch = null;
        target.sideIndexHolder = null;
        target.sideIndex = null;
        target.tvSizer = null;
        target.tvSizerWidth = null;
        target.pullToRefresh = null;
    }
}
