/*
 * Robolectric tests of the activity feed: a like and a comment are pushed through the sync queue
 * and must come back when the feed is pulled again, an empty comment sends nothing, and a post's
 * photo opens the image screen. Before each test the user signs in and download type 30 runs
 * through FaqDownloadStatus.reportStatus, so the local posts exist. openFeed, laidOut and inRow
 * are shared with NewPostPhotoTest: openFeed picks the day tab and waits, laidOut gives the
 * RecyclerView a size so it creates rows, and inRow finds a post's view by the FeedData stored as
 * the view's tag.
 */
package com.velnevio.mydefaultpname.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.EditText;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.dao.Dao;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.config.FaqDownloadStatus;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.db.DatabaseHelper;
import tasks.DownloadTypes;

@RunWith(AppStart.Host.class)
public class FeedTest {

    @Before
    public void signInAndPullTheFeed() throws Exception {
        SyncedEvent.signIn();
        // A true result is taken as the pull having succeeded; every test reads posts that this
        // pull stored.
        assertTrue(FaqDownloadStatus.reportStatus(DownloadTypes.statusFor(30, EventScribeApplication.getConference()), 30));
    }

    static FeedSearchActivity openFeed() throws Exception {
        FeedSearchActivity feed = Robolectric.buildActivity(FeedSearchActivity.class,
                new Intent().putExtra("channelExtra", "General")).setup().get();
        // the list opens on today's tab of the feed's days; the stand-in's posts are of the event's first day
        feed.getWindow().getDecorView().findViewWithTag("6/10/2025").performClick();
        SyncedEvent.settle();
        return laidOut(feed);
    }

    /** The feed's list laid out as on a phone's screen, so that its rows exist. */
    static FeedSearchActivity laidOut(FeedSearchActivity feed) {
        // Runs queued main-thread work, such as adapter updates, before measuring, so the list
        // lays out its current data.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = feed.findViewById(R.id.recycler_list);
        // Without a measure and layout the RecyclerView has no child rows; a 5000-pixel height
        // keeps rows bound that would be off a phone's screen.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return feed;
    }

    /** The view of the given id in the row of the post with the given guid. */
    static View inRow(FeedSearchActivity feed, String guid, int id) {
        RecyclerView list = feed.findViewById(R.id.recycler_list);
        // Only bound children are searched, so a post outside the laid-out area is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            // Views without a tag are skipped; a tagged one must hold FeedData or the cast throws.
            if (view.getTag() != null && ((FeedData) view.getTag()).getGuid().equals(guid)) {
                return view;
            }
        }
        // Fails the test instead of returning null, naming the guid that no laid-out row carries.
        throw new AssertionError("no row for " + guid);
    }

    @Test
    public void likeIsPushedAndComesBackOnThePull() throws Exception {
        FeedSearchActivity feed = openFeed();
        inRow(feed, "feed-42", R.id.row_like).performClick();
        // The first entry sent from the queue must report synced as "1".
        assertEquals("1", SyncedEvent.awaitQueueSent().get(0).getSynced());

        Dao<FeedData, String> posts = DatabaseHelper.getHelper(feed).getDao(FeedData.class);
        // Emptying the local posts leaves the next pull as the only source of the like, so the
        // checks below read the server's copy.
        posts.delete(posts.queryForAll());
        assertTrue(FaqDownloadStatus.reportStatus(DownloadTypes.statusFor(30, EventScribeApplication.getConference()), 30));
        FeedData liked = posts.queryForId("feed-42");
        assertTrue(liked.isLiked());
        assertEquals(1, liked.getLikeCount());
        // The neighbouring post stays at zero likes, so a like must not land on another post.
        assertEquals(0, posts.queryForId("feed-41").getLikeCount());
    }

    @Test
    public void commentIsPushedAndComesBackOnThePullButAnEmptyOneIsNot() throws Exception {
        Dao<FeedData, String> posts = DatabaseHelper.getHelper(EventScribeApplication.instance).getDao(FeedData.class);
        // The comment screen is opened directly with the post as a Parcelable under FEED, without
        // going through the feed list.
        FeedNewCommentActivity screen = Robolectric.buildActivity(FeedNewCommentActivity.class,
                new Intent().putExtra("FEED", (Parcelable) posts.queryForId("feed-41"))).setup().get();
        // With the comment field still empty, posting queues nothing, so nothing is sent.
        screen.postComment(null);
        assertTrue(SyncedEvent.awaitQueueSent().isEmpty());

        ((EditText) screen.findViewById(R.id.new_comment)).setText("Thanks for the coffee");
        screen.postComment(null);
        assertEquals("1", SyncedEvent.awaitQueueSent().get(0).getSynced());
        posts.delete(posts.queryForAll());
        assertTrue(FaqDownloadStatus.reportStatus(DownloadTypes.statusFor(30, EventScribeApplication.getConference()), 30));
        assertTrue(posts.queryForId("feed-41").getCommentText().contains("Thanks for the coffee"));
    }

    @Test
    public void postPhotoOpensTheImageScreenWithItsPost() throws Exception {
        FeedSearchActivity feed = openFeed();
        inRow(feed, "feed-42", R.id.row_image_iv).performClick();
        Intent opened = shadowOf(feed).getNextStartedActivity();
        FeedImageActivity image = Robolectric.buildActivity(FeedImageActivity.class, opened).setup().get();
        // The image screen takes its post from the started intent; the guid shows it is the tapped
        // post, not another row's.
        assertEquals("feed-42", image.feedData.getGuid());
    }
}
