/*
 * Jumps the glance view to a day when a list item is tapped. It stops any fling and resets both
 * scroll directions. It then sets the horizontal offset so the first day whose startDay begins
 * with the tapped title sits at the left edge.
 */
package com.velnevio.mydefaultpname.glance;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * OnItemClick listener used to handle day clicking on glance view
 */
public final class GlanceItemClickListener implements AdapterView.OnItemClickListener {
    
    public final GlanceActivity activity;
    public final ArrayList<String> titles;
    
    public GlanceItemClickListener(GlanceActivity activity, ArrayList<String> titles) {
        this.activity = activity;
        this.titles = titles;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View itemView, int position, long itemId) {
        GlanceView glanceView = activity.glanceView;
        // Positions must line up with titles; a position past its end throws.
        String s = titles.get(position);
        glanceView.scroller.forceFinished(true);
        glanceView.flingDirection = GlanceView.Direction.NONE;
        glanceView.scrollDirection = GlanceView.Direction.NONE;
        for(int i = 0; i < glanceView.days.size(); ++i) {
            // Prefix match, and the first match wins. With no match the fling is still stopped but
            // the offset stays put.
            if(glanceView.days.get(i).startDay.startsWith(s)) {
                // For example, i = 2 with columnWidth 200 gives x = -400. onDraw later clamps this
                // into the scrollable range.
                glanceView.scrollOffset.x = -i * glanceView.columnWidth;
                glanceView.invalidate();
                break;
            }
        }
    }
}
