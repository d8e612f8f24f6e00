package app.exhibitor.list;

import android.view.View;

/**
 * Toggles the visited filter of the exhibitor list when clicked.
 */
public final class VisitedFilterClickListener2 implements View.OnClickListener {

    public final ExhibitorListFragment2 host;

    public VisitedFilterClickListener2(ExhibitorListFragment2 host) {
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        // The clicked view goes to the fragment, which decides the new filter state.
        host.toggleVisitedFilter(v);
    }
}
