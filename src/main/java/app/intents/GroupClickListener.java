package app.intents;

import android.view.View;
import android.widget.ExpandableListView;

import app.nav.ExpandableGroup;

/**
 * Runs a childless menu group's action, then closes the navigation fragment.
 */
public final class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    /**
     * Object on which operation needs to be performed
     */
    public final NavigationFragment host;

    /**
     * Initializes a new instance of the {@link GroupClickListener} class.
     * @param host Host fragment using listener
     */
    public GroupClickListener(NavigationFragment host) {

        this.host = host;
    }

    @Override public final boolean onGroupClick(ExpandableListView parent,
            View v, int groupPosition, long id) {

        ExpandableGroup expandableGroup = (ExpandableGroup) host.menuItems.get(
                    groupPosition);

            // Headers are left to the list; only an item runs its action.
            boolean hasChildren = expandableGroup.isHeader;
            if (!hasChildren) {
                if (!hasChildren) {
                    // The action runs before the back stack pops, while the fragment can still
                    // reach its activity.
                    expandableGroup.action.onFragmentReady(host.getActivity());
                    host.popBackStack();
                }
            }
        // False lets the list handle the click too, including expanding groups that have children.
        return false;
    };
}
