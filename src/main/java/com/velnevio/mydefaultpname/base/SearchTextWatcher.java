/*
 * Routes search-box edits to one of three owners selected by kind. Kinds 0 and 1 act after the
 * text changes: they store it, with empty becoming null, update the search field and start a new
 * filter or search. Any other kind acts in onTextChanged and passes the raw text to a
 * DagBaseRecyclerFragment.
 */
package com.velnevio.mydefaultpname.base;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
	
	public final Object caller;
	public final int kind;

	public SearchTextWatcher(Object caller, int kind) {
		super();
		this.kind = kind;
		this.caller = caller;
	}

	public void afterTextChanged(Editable s) {
		switch (kind) {
		case 0:
			final String dagAsString = s.toString();
			BaseRecyclerActivity baseRecycler = (BaseRecyclerActivity) caller;
			baseRecycler.savedFilterText = dagAsString;
			// Empty text is stored as null, so an empty box means no filter.
			if(baseRecycler.savedFilterText.equals("")){
				baseRecycler.savedFilterText = null;
			}
			baseRecycler.setupSearchField(baseRecycler.filterText, baseRecycler.savedFilterText);
			baseRecycler.startFilter(baseRecycler.savedFilterText);
			break;
		case 1:
			final String asString = s.toString();
			BaseActivity2 activity = (BaseActivity2) caller;
			activity.filterText = asString;
			if(activity.filterText.equals("")){
				activity.filterText = null;
			}
			activity.setupSearchField(activity.searchBox, activity.filterText);
			activity.startSearch(activity.filterText);
			break;
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		switch (kind) {
		case 0:
		case 1:
			break;
		default:
			// Kinds other than 0 and 1 filter here, on every change, with the text as a
			// CharSequence.
			DagBaseRecyclerFragment fragment = (DagBaseRecyclerFragment) caller;
			fragment.savedFilterText = s;
			fragment.startFilter(s);
			break;
		}
	}
}
