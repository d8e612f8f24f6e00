package com.velnevio.mydefaultpname.base;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.recycler.sections.NamedValue;

import java.util.List;

/**
 * Touch listener for a recycler section index (kind 0). The other kind, opening the dropdown of a
 * text field, copied the material library's own dropdown handling and nothing here constructs it:
 * it is left out.
 */
public final class IndexTouchListener implements View.OnTouchListener {

	/**
	 * For kind 0, first is a BaseRecyclerActivity and second a List of NamedValue.
	 */
	public final Object first;
	public final Object second;
	public final int kind;

	public IndexTouchListener(int kind, Object first, Object second) {
		super();
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (kind) {
		case 0:
			TextView asTextView = ((TextView) v);
			String index = asTextView.getText().toString();
			BaseRecyclerActivity baseActivity = (BaseRecyclerActivity) first;
			for (int i = 0; i < ((List) second).size(); i++) {
				NamedValue section = (NamedValue) ((List) second).get(i);
				// Runs on every touch event, moves included, so dragging along the index keeps
				// scrolling. The loop does not stop at a match, so with duplicate names the last
				// one wins.
				if (section.label.equals(index)) {
					LinearLayoutManager manager = baseActivity.layoutManager;
					manager.scrollToPositionWithOffset(section.value, 0);
				}
			}
			// Consuming the event keeps the following events of the gesture coming to this label.
			return true;
			
		default:
	        // Not consumed, so the text field still handles the touch itself.
	        return false;
		}
	}
	
}
