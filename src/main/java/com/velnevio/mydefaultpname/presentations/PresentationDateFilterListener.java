/*
 * Reacts when a date radio button is checked. It stores that button's tag as the activity's
 * selected date, clears the filter text and re-runs filtering.
 */
package com.velnevio.mydefaultpname.presentations;

import android.widget.RadioGroup;

import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;

public final class PresentationDateFilterListener implements RadioGroup.OnCheckedChangeListener {

	public final PresentationBrowseByDateWithFilterActivity activity;
	
	public PresentationDateFilterListener(
			PresentationBrowseByDateWithFilterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup radGroup, int id) {
		activity.selectedDate = (String) radGroup.findViewById(id).getTag();
		activity.clearFilterText();
		
		BaseRecyclerActivity base = activity;
		// Filtering restarts with whatever savedFilterText holds after clearFilterText has run.
		base.startFilter(base.savedFilterText);
	}

}
