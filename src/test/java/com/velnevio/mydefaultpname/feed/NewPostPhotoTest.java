/*
 * Posts a camera photo to the activity feed from home, then likes and comments on the post and
 * checks that the server kept all of it. The app's singletons and database carry state from step
 * to step, so the order matters: post, sync, download the feed, like, comment, re-download. The
 * crop screen's result is faked with a JPEG written to the file named by
 * ChannelConstants.pendingPhotoUri. The last part rewrites the stored event JSON and checks that a
 * feed with unreadable dates still opens.
 */
package com.velnevio.mydefaultpname.feed;

import static com.velnevio.mydefaultpname.SyncedEvent.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageActivity;
import com.j256.ormlite.dao.Dao;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.FaqDownloadStatus;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import app.db.DatabaseHelper;
import app.security.ChannelConstants;
import tasks.DownloadTypes;

/** A new post with a photo from the camera, from home's "New Post", then liked and commented in the feed it opens. */
@RunWith(AppStart.Host.class)
public class NewPostPhotoTest {

    @Test
    public void aPhotoTakenForANewPostIsPushedWithItThenLikedAndCommented() throws Exception {
        HomeActivity home = SyncedEvent.home();
        assertTrue(shadowOf(home).getOptionsMenu().findItem(R.id.activity_feed).isVisible());
        shadowOf(home).clickMenuItem(R.id.activity_feed);
        // The screen is built from the intent the menu item started; setup and visible attach its
        // views so the clicks below reach their handlers.
        FeedNewFeedActivity post = Robolectric.buildActivity(FeedNewFeedActivity.class, SyncedEvent.started()).setup().visible().get();
        settle();
        // No click happens first, so the new post screen starts the crop screen by itself once
        // settled; settle must run before reading the next started activity.
        Intent camera = shadowOf(post).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), camera.getComponent().getClassName());

        // the camera writes its picture into the file the app named, and the crop screen hands it back
        File picture = new File(Uri.parse(ChannelConstants.pendingPhotoUri.toString()).getPath());
        // A 40 by 30 picture, matching the two crop rectangles, so the cropped area covers the
        // whole image.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        Intent result = new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT",
                new CropImage.ActivityResult(Uri.fromFile(picture), Uri.fromFile(picture), null, new float[8], new Rect(0, 0, 40, 30), 0, new Rect(0, 0, 40, 30), 1));
        shadowOf(post).receiveResult(camera, Activity.RESULT_OK, result);
        ((EditText) post.findViewById(R.id.new_comment)).setText("The engine at booth 14");
        post.findViewById(R.id.post).performClick();
        assertTrue(post.isFinishing());

        // The FeedComment record is the new post; its data id is the guid used below to find its
        // row, and its synced flag is expected to read "1".
        SyncData sent = SyncedEvent.awaitQueueSent().stream().filter(d -> d.getDataType().equals("FeedComment")).findFirst().get();
        assertEquals("1", sent.getSynced());
        String guid = sent.getDataId();
        // the feed screen that the post opens asks its download service for today's posts, which Android runs
        FeedSearchActivity feed = SyncedEvent.next();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Other services may have been started too, so started services are skipped until the
        // feed's own; if none is found, getNextStartedService gives null and the loop fails the
        // test.
        while (!download.getComponent().getClassName().equals(FeedDownloadService.class.getName())) {
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // onHandleIntent is called directly, so the download finishes before the feed is laid out
        // and the row is looked up.
        Robolectric.buildService(FeedDownloadService.class, download).create().get().onHandleIntent(download);
        settle();
        FeedTest.laidOut(feed);
        FeedTest.inRow(feed, guid, R.id.row_like).performClick();
        // past the feed's notice that posting uses cellular data (a popup screen)
        while (SyncedEvent.started() != null) { }
        // a post takes comments on its own day: the phone's clock shows today, where Robolectric's starts in 1970
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() - ShadowSystem.currentTimeMillis()));
        FeedTest.inRow(feed, guid, R.id.row_comment).performClick();
        FeedNewCommentActivity comment = SyncedEvent.next();
        ((EditText) comment.findViewById(R.id.new_comment)).setText("Seen it run");
        comment.findViewById(R.id.post).performClick();
        // allMatch covers every record sent after the comment, so the like and the comment both
        // count.
        assertTrue(SyncedEvent.awaitQueueSent().stream().allMatch(d -> "1".equals(d.getSynced())));

        Dao<FeedData, String> posts = DatabaseHelper.getHelper(feed).getDao(FeedData.class);
        // Local posts are emptied so the lookup below can only find what the download just stored.
        posts.delete(posts.queryForAll());
        // statusFor and reportStatus must get the same type code; the report has to succeed before
        // the post is looked up.
        assertTrue(FaqDownloadStatus.reportStatus(DownloadTypes.statusFor(30, EventScribeApplication.getConference()), 30));
        FeedData pulled = posts.queryForId(guid);
        assertEquals("The engine at booth 14", pulled.getText());
        // The photo is now an https address, not the local file, so the image came back from the
        // server.
        assertTrue(pulled.getPhoto(), pulled.getPhoto().startsWith("https://"));
        assertTrue(pulled.isLiked());
        assertTrue(pulled.getCommentText(), pulled.getCommentText().contains("Seen it run"));

        // a feed whose settings' end date and a banner's sunset do not read, and whose next banner has no sunset, still
        // opens after the next post, showing that banner
        feed.findViewById(R.id.feed_new_comment).performClick();
        FeedNewFeedActivity next = SyncedEvent.next();
        ((EditText) next.findViewById(R.id.new_comment)).setText("Coffee at booth 14");
        next.findViewById(R.id.post).performClick();
        SyncedEvent.awaitQueueSent();
        Dao<ConfigInfo, Long> configs = DatabaseHelper.getHelper(feed).getDao(ConfigInfo.class);
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        // replace only changes the JSON if it holds exactly this endDate text; the update must
        // then write one row.
        config.setEventJsonString(config.getEventJsonString().replace("\"endDate\":\"12/31/2099\"",
                "\"endDate\":\"the last day\",\"stickyBanners\":[{\"url\":\"https://media.example/a.png\",\"sunrise\":\"6/10/2025 08:00:00 AM\",\"sunset\":\"soon\"},"
                + "{\"url\":\"https://media.example/b.png\",\"sunrise\":\"6/10/2025 08:00:00 AM\"}]"));
        assertEquals(1, configs.update(config));
        // Clearing the cache makes the next feed screen read the edited config row from the
        // database.
        EventScribeApplication.clearCache();
        FeedSearchActivity unread = SyncedEvent.next();
        assertEquals(220, ((RecyclerView) unread.findViewById(R.id.recycler_list)).getPaddingBottom());
    }
}
