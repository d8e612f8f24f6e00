/*
 * Opens the news list through the second icon of home's bar and checks its two items in feed
 * order. It then opens NewsTraverseActivity from the first item's second picture and checks the
 * arrows. The clicked picture's position becomes the traverse screen's current index, so with two
 * pictures index 1 is the last, and only the back arrow shows.
 */
package com.velnevio.mydefaultpname.news;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The news list from home's menu bar, in the feed's order, and an item's pictures. */
@RunWith(AppStart.Host.class)
public class NewsSearchActivityTest {

    @Test
    public void listsTheNewsInOrderAndStepsThroughAnItemsPictures() throws Exception {
        HomeActivity home = SyncedEvent.home();
        ((ViewGroup) home.findViewById(R.id.home_icons)).getChildAt(1).performClick();
        NewsSearchActivity news = SyncedEvent.next();

        ViewGroup list = news.findViewById(R.id.news_list);
        // The list is a plain ViewGroup, so its child count is the item count, with no recycling.
        assertEquals(2, list.getChildCount());
        assertEquals("Welcome to Lyon", ((TextView) list.getChildAt(0).findViewById(R.id.news_title)).getText().toString());
        assertEquals("Poster session moved", ((TextView) list.getChildAt(1).findViewById(R.id.news_title)).getText().toString());

        // the second picture of the first item opens the pictures at that one
        ViewGroup pictures = list.getChildAt(0).findViewById(R.id.news_images);
        assertEquals(2, pictures.getChildCount());
        // Clicking child 1 of two pictures must give current index 1 below, the last picture.
        pictures.getChildAt(1).performClick();
        NewsTraverseActivity traverse = SyncedEvent.next();
        assertEquals(1, traverse.getCurrentIndex());
        // the last picture: a step back shows, no step on
        assertEquals(View.VISIBLE, traverse.findViewById(R.id.left_traverse).getVisibility());
        assertEquals(View.GONE, traverse.findViewById(R.id.right_traverse).getVisibility());
    }
}
