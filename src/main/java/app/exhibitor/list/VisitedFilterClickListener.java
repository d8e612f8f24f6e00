/*
 * Forwards taps on the visited filter icon to the fragment's toggleVisitedFilter, passing along
 * the clicked view.
 */
package app.exhibitor.list;

import android.view.View;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class VisitedFilterClickListener implements View.OnClickListener {
    public final ExhibitorListFragment fragment;

    @Override
    public void onClick(View v) {
        this.fragment.toggleVisitedFilter(v);
    }
}
