package com.velnevio.mydefaultpname.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.j256.ormlite.dao.Dao;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SignedIn;
import com.velnevio.mydefaultpname.config.FaqDownloadStatus;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationRowItem;
import com.velnevio.mydefaultpname.surveys.questions.QuestionDisplayActivity;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.db.DatabaseHelper;
import app.helpers.DeviceInfo;
import image.cache.ImageLoaderFactory;
import tasks.DownloadTypes;

@RunWith(AppStart.Host.class)
public class SyncTest {

    Dao<PresentationData, String> presentations;

    @Before
    public void signInAndPullPresentations() throws Exception {
        SignedIn.signIn();
        assertTrue(FaqDownloadStatus.reportStatus(DownloadTypes.statusFor(1, EventScribeApplication.getConference()), 1));
        presentations = DatabaseHelper.getHelper(EventScribeApplication.instance).getDao(PresentationData.class);
    }

    @Test
    public void favouriteIsPushedAndComesBackOnTheNextPull() throws Exception {
        ImageLoaderFactory.getFactory(0); // as the list screen's adapter does
        PresentationData keynote = presentations.queryForId("101");
        new PresentationRowItem(keynote, EventScribeApplication.getConference(), 0).onBookmarkToggled();
        assertEquals("1", SignedIn.awaitQueueSent().get(0).getSynced());

        keynote.setBookmarked("0");
        presentations.update(keynote);
        DeviceInfo.check();
        assertEquals("1", presentations.queryForId("101").getBookmarked());
        assertEquals("0", presentations.queryForId("102").getBookmarked());
    }

    @Test
    public void surveyAnswerIsPushedAndTheServerGivesItBack() throws Exception {
        assertTrue(FaqDownloadStatus.reportStatus(DownloadTypes.statusFor(18, EventScribeApplication.getConference()), 18));
        QuestionDisplayActivity survey = Robolectric.buildActivity(QuestionDisplayActivity.class,
                new Intent().putExtra("presentation", presentations.queryForId("101"))).setup().get();
        RadioGroup choices = survey.findViewById(R.id.radiobuttons);
        survey.submit(null);
        assertEquals("Please select an answer.", ShadowToast.getTextOfLatestToast());

        ((RadioButton) choices.getChildAt(0)).setChecked(true);
        survey.submit(null);
        assertEquals("1", SignedIn.awaitQueueSent().get(0).getSynced());
        String pulled = new String(new URL("https://www.app-host.example/app/surveys/surveyDocking2014-01.asp?EventID=24101"
                + "&ClientID=7390&AccountID=1001").openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(pulled, pulled.contains("<response>Very</response>"));
    }
}
