/*
 * Handles touches on the side index in one of two ways picked by mode. Mode 0 hands the event to
 * the owner's gesture detector; any other mode treats the touched view as a section label, finds
 * the adapter section with the same text and scrolls the list to that section's first position.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

public final class SideIndexTouchListener implements View.OnTouchListener  {

    public final int mode;

    public final BaseListFragment owner;

    public SideIndexTouchListener(BaseListFragment owner, int mode) {

        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0 -> {
                // owner.gestureDetector must exist before the first touch; BaseListFragment
                // creates it before installing this listener.
                return owner.gestureDetector.onTouchEvent(event);
            }
            default -> {
                String selectedIndex = ((TextView) v).getText().toString();
                // The adapter must implement SectionIndexer and return a String array; with
                // sections ["A","B"], touching "B" selects getPositionForSection(1).
                String[] sections = (String[]) ((SectionIndexer) owner.getListAdapter()).getSections();
                // The loop does not stop at a match, so with duplicate labels the last one wins.
                for (int i = 0; i < sections.length; i++) {
                    if (sections[i].equals(selectedIndex)) {
                        owner.getListView().setSelection(((SectionIndexer) owner.getListAdapter()).getPositionForSection(i));
                    }
                }
                // The touch is consumed even when no section matches.
                return true;
            }
        }
    }
}
