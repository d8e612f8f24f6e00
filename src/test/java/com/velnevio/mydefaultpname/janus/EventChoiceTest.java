/*
 * Checks the unlock-code path of event choice. The event list is first downloaded through
 * JanusDownloadService and stored in the AppInfoDao table. UnlockCodePopup is then driven with an
 * empty code, an unknown code and a listed one. The download has to finish before the popup is
 * built, because the accepted code is expected to match an event from that list. The last step is
 * proven by the popup finishing and by exactly one unique "containerWork" job being in
 * WorkManager.
 */
package com.velnevio.mydefaultpname.janus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.janus.settings.UnlockCodePopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import s5.AppInfoDao;

/** Event choice: the Janus event list from the stand-in server, then an event chosen by its unlock code. */
@RunWith(AppStart.Host.class)
public class EventChoiceTest {

    /** Runs the event-list download as JanusLoadUpdater starts it, until the event list is stored. */
    static void downloadEventList() throws Exception {
        // Sets the JAXP lookup to AppStart.AndroidSaxParsers before the service runs, so every
        // SAXParserFactory.newInstance() call during the download gets that class; the property
        // stays set for the rest of the JVM.
        System.setProperty(SAXParserFactory.class.getName(), AppStart.AndroidSaxParsers.class.getName());
        // startCommand(0, 1) passes no flags and start id 1, the way a first start is delivered.
        Robolectric.buildService(JanusDownloadService.class,
                new Intent(RuntimeEnvironment.getApplication(), JanusDownloadService.class)).create().startCommand(0, 1);
        AppInfoDao dao = new AppInfoDao(RuntimeEnvironment.getApplication(), 1);
        // Blocks in SyncedEvent.settle until the table holds two or more rows, so the popup below
        // runs after a finished download rather than a partial one.
        SyncedEvent.settle(() -> dao.queryAll().size() >= 2);
    }

    @Test
    public void unlockCodeChoosesTheEventAndWrongOrEmptyCodesAreShown() throws Exception {
        downloadEventList();
        // The popup gets the message and title extras, and setup() runs create, start and resume
        // so its views exist before findViewById.
        UnlockCodePopup popup = Robolectric.buildActivity(UnlockCodePopup.class,
                new Intent(RuntimeEnvironment.getApplication(), UnlockCodePopup.class)
                        .putExtra("messageExtra", (CharSequence) "info").putExtra("titleExtra", (CharSequence) "Unlock code")).setup().get();
        TextView code = popup.findViewById(R.id.unlock_code);
        TextView message = popup.findViewById(R.id.message_tv);

        // Continue with the code field untouched puts the no-code string in the message view
        // instead of closing the popup.
        popup.findViewById(R.id.continue_tv).performClick();
        assertEquals(popup.getString(R.string.no_event_code_entered), message.getText().toString());

        code.setText("NOPE99");
        popup.findViewById(R.id.continue_tv).performClick();
        // An unknown code is echoed into the invalid-code message, and the next assert shows the
        // popup stays open for another try.
        assertEquals(popup.getString(R.string.invalid_unlock_code, "NOPE99"), message.getText().toString());
        assertFalse(popup.isFinishing());

        code.setText("SC2025");
        popup.findViewById(R.id.continue_tv).performClick();
        // A listed code closes the popup and enqueues work under the unique name containerWork; a
        // size other than 1 means it was never enqueued or was enqueued more than once.
        assertTrue(popup.isFinishing());
        List<WorkInfo> work = WorkManager.getInstance(popup).getWorkInfosForUniqueWork("containerWork").get();
        assertEquals(1, work.size());
    }
}
