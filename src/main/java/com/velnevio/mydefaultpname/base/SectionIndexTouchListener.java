/*
 * When a side index label is touched, moves the activity's list to the section whose name matches
 * the label's text. The second adapter must implement SectionIndexer and return a String array of
 * sections.
 */
package com.velnevio.mydefaultpname.base;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

public final class SectionIndexTouchListener implements View.OnTouchListener {
    public final BaseActivity2 activity;

    public SectionIndexTouchListener(BaseActivity2 baseActivity2) {
        this.activity = baseActivity2;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        String selectedText = ((TextView) v).getText().toString();
        BaseActivity2 activity = this.activity;
        SectionIndexer indexer = (SectionIndexer) activity.getAdapter2();
        // This cast fails unless getSections returns a String array.
        String[] sections = (String[]) indexer.getSections();
        int sectionsLength = sections.length;
        for (int i = 0; i < sectionsLength; i++) {
            // The match is exact and case-sensitive. The loop has no break, so if names repeat,
            // the last matching section wins.
            if (sections[i].equals(selectedText)) {
                activity.getListView().setSelection(((SectionIndexer) activity.getAdapter2()).getPositionForSection(i));
            }
        }
        // The touch is consumed whether or not a section matched.
        return true;
    }
}
