/*
 * Backs an expandable navigation list with the flat list of ExpandableGroup rows held in groups.
 * Every group reports zero children, so only group rows are drawn, either as a section header or
 * as a plain text row depending on isHeader. inflater and groups are public and must be set before
 * the list first asks for counts or views.
 */
package app.nav;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velnevio.csievents.R;

import java.util.List;

public final class ExpandableMenuAdapter extends
		BaseExpandableListAdapter {

	public LayoutInflater inflater;
	public List groups;

	/**
	 * The cast throws ClassCastException for an element that is not an ExpandableGroup, and
	 * getClass throws for a null element. Past those checks, throw null always ends in a
	 * NullPointerException.
	 */
	@Override
	public Object getChild(int arg0, int arg1) {
		// Groups carry no child items
		((ExpandableGroup) groups.get(arg0)).getClass();
		throw null;
	}
	
	@Override
	public long getChildId(int arg0, int arg1) {
		return 0;
	}

	@Override
	public View getChildView(int arg0, int arg1, boolean arg2, View arg3,
			ViewGroup arg4) {
		NavItemHolder holder;

		if (arg3 == null) {

			ViewGroup parent = arg4;

			arg3 = inflater.inflate(R.layout.nav_expandable_item, parent,
					false);
			TextView text = (TextView) arg3
					.findViewById(R.id.list_content);
			holder = new NavItemHolder();
			holder.label = text;

			arg3.setTag(holder);
		} else {
			holder = (NavItemHolder) arg3.getTag();
		}

		// Groups carry no child items
		((ExpandableGroup) groups.get(arg0)).getClass();
		throw null;
	}

	/**
	 * Returns 0 for every group, so the list never has child positions to request. The cast still
	 * fails on an element of any other type.
	 */
	@Override
	public int getChildrenCount(int arg0) {
		((ExpandableGroup) groups.get(arg0)).getClass();
		return 0;
	}
	
	@Override
	public Object getGroup(int arg0) {
		return groups.get(arg0);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int arg0) {
		// Every group gets id 0, which matches hasStableIds returning false.
		return 0;
	}

	@Override
	public View getGroupView(int arg0, boolean arg1, View arg2,
			ViewGroup arg3) {
		// A fresh view is inflated on every call and arg2 is not reused. Both layouts are inflated
		// without a parent.
		if (((ExpandableGroup) groups.get(arg0)).isHeader) {
			View sectionHeader = inflater.inflate(R.layout.nav_list_header, null);
			TextView tv = (TextView) sectionHeader.findViewById(R.id.list_item_section_text);
			tv.setText(((ExpandableGroup) groups.get(arg0)).title);
			
			return sectionHeader;
		}
		View itemView = inflater.inflate(R.layout.nav_list_text, null);

		TextView text = (TextView) itemView.findViewById(R.id.list_content);
		text.setText(((ExpandableGroup) groups.get(arg0)).title);

		return itemView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}
}
