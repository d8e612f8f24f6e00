/*
 * Callback that is handed the ExhibitorListView it has been attached to.
 */
package app.exhibitor.nav;

public interface ExhibitorListListener {
    void onAttach(ExhibitorListView exhibitorListView);
}
