package com.velnevio.mydefaultpname.base;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.recycler.sections.NamedValue;
import zc.n_2;

import java.util.List;

/**
 * Touch listener for a recycler section index (kind 0) and for opening the dropdown of a text field.
 */
public final class IndexTouchListener implements View.OnTouchListener {

	/**
	 * For kind 0, first is a BaseRecyclerActivity and second a List of NamedValue. Otherwise first
	 * is an n_2 and second an AutoCompleteTextView.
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
				if (section.name.equals(index)) {
					LinearLayoutManager manager = baseActivity.layoutManager;
					manager.scrollToPositionWithOffset(section.position, 0);
				}
			}
			// Consuming the event keeps the following events of the gesture coming to this label.
			return true;
			
		default:
	        if (event.getAction() == MotionEvent.ACTION_UP) {
	        	n_2 edit = (n_2) first;
	        	
	        	long elapsed = System.currentTimeMillis() - edit.n;
		  	    // Taps more than 300 ms apart, or a clock that went backwards, reset the flag
		  	    // before the call. The time of this tap is then stored for the next one.
		  	    if (elapsed < 0L || elapsed > 300L){
		  	    	edit.l = false;
				}
				
				n_2.d(edit, (AutoCompleteTextView) second);
	        	
		  	    edit.l = true;
		  	    edit.n = System.currentTimeMillis();
	        }

	        // Not consumed, so the text field still handles the touch itself.
	        return false;
		}
	}
	
}
