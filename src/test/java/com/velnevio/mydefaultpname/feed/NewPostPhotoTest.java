package com.velnevio.mydefaultpname.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.widget.EditText;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageActivity;
import com.j256.ormlite.dao.Dao;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.config.FaqDownloadStatus;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.db.DatabaseHelper;
import app.security.ChannelConstants;
import tasks.DownloadTypes;

/** A new post with a photo from the camera, from home's New Post. */
@RunWith(AppStart.Host.class)
public class NewPostPhotoTest {

    @Test
    public void aPhotoTakenForANewPostIsPushedWithIt() throws Exception {
        // home's New Post (the home menu's feed item, the event's feed being on) opens a new post with the camera
        HomeActivity home = SyncedEvent.home();
        shadowOf(home).clickMenuItem(R.id.activity_feed);
        FeedNewFeedActivity post = SyncedEvent.next();
        Intent camera = SyncedEvent.started();
        assertEquals(CropImageActivity.class.getName(), camera.getComponent().getClassName());

        // the camera writes its picture into the file the app named, and the crop screen hands it back
        File picture = new File(Uri.parse(ChannelConstants.pendingPhotoUri.toString()).getPath());
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        Intent result = new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT",
                new CropImage.ActivityResult(Uri.fromFile(picture), Uri.fromFile(picture), null, new float[8], new Rect(0, 0, 40, 30), 0, new Rect(0, 0, 40, 30), 1));
        shadowOf(post).receiveResult(camera, Activity.RESULT_OK, result);
        ((EditText) post.findViewById(R.id.new_comment)).setText("The engine at booth 14");
        post.findViewById(R.id.post).performClick();
        assertTrue(post.isFinishing());

        Dao<SyncData, ?> queue = DatabaseHelper.getHelper(EventScribeApplication.instance).getDao(SyncData.class);
        SyncedEvent.settle(() -> {
            try {
                return "1".equals(queue.queryForEq("dataType", "FeedComment").get(0).getSynced());
            } catch (java.sql.SQLException e) {
                throw new IllegalStateException(e);
            }
        });
        SyncData sent = queue.queryForEq("dataType", "FeedComment").get(0);
        assertEquals("1", sent.getSynced());
        Dao<FeedData, String> posts = DatabaseHelper.getHelper(EventScribeApplication.instance).getDao(FeedData.class);
        posts.delete(posts.queryForAll());
        assertTrue(FaqDownloadStatus.reportStatus(DownloadTypes.statusFor(30, EventScribeApplication.getConference()), 30));
        FeedData pulled = posts.queryForId(sent.getDataId());
        assertEquals("The engine at booth 14", pulled.getText());
        assertTrue(pulled.getPhoto(), pulled.getPhoto().startsWith("https://"));
    }
}
