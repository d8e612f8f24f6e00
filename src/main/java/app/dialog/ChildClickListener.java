/*
 * Opens a non-cancelable yes/no alert when a child row of the search results is tapped. The row's
 * section type and data object are read at tap time and passed, with both positions, to a
 * DeleteDownloadClickListener on the yes button. The no button gets a DialogDismissListener of
 * type 0.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ExpandableListView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.managecontent.SearchContentActivity;

/**
 * 
 * Asks whether to delete the downloaded content of a tapped row.
 * 
 */
public final class ChildClickListener implements ExpandableListView.OnChildClickListener {

	public final SearchContentActivity activity;
	public final SearchResultsAdapter adapter;
	
	public ChildClickListener(SearchContentActivity activity, SearchResultsAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
	
		AlertDialog dialog;
		SearchContentActivity activity = this.activity;
		// Both lookups use the section at groupPosition: its type picks the delete path, and the
		// same section object is the key for the item list.
		int type = activity.sections.get(groupPosition).type;
		Object item = activity.sectionItems
				.get(activity.sections.get(groupPosition)).get(
						childPosition);
		dialog = new AlertDialog.Builder(activity).create();
		dialog.setTitle(activity.getString(R.string.delete_content_confirmation));
		// Because the dialog is not cancelable, it closes only through one of its two buttons.
		dialog.setCancelable(false);
	
		dialog.setButton(
				DialogInterface.BUTTON_POSITIVE,activity.getString(R.string.yes),
				new DeleteDownloadClickListener(this, type, item, groupPosition, childPosition));
	
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.no),
				new DialogDismissListener(0));
	
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.show();
	
		// Returning false reports the click as not handled, so the list still applies its default
		// child-click handling.
		return false;
	}
	
}
