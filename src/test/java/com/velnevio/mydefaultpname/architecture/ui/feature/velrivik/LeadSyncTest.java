/*
 * Checks the lead rating sync. With the phone online, a lead's profile shows the lead; a rating
 * changed while offline is kept and its sync worker waits, and once the network returns the worker
 * sends it. The test opens the lead through LeadRetrievalTest's helpers and reads the server
 * through its LEADS path.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The lead sync workers, which send what could not be sent at once when the phone is online again (their WorkManager
 * constraint: a connected network). A class of its own: WorkManager outlives a test in its JVM, with the network
 * callbacks of the test before.
 */
@RunWith(AppStart.Host.class)
public class LeadSyncTest {

    @Test
    public void aLeadsProfileShowsItAndARatingGivenOfflineIsSentByTheSyncWorkerOnceOnline() throws Exception {
        // The phone starts online, so the profile loads before the network is dropped.
        AppStart.phoneNetwork();
        LeadProfileActivity profile = LeadRetrievalTest.profile(LeadRetrievalTest.leadList(), "Lovelace, Ada");
        String shown = SyncedEvent.shown(profile, "Ada Lovelace");
        assertTrue(shown, shown.contains("Engine Society"));
        // the phone loses its network: the rating is kept and its sync worker waits for a connection
        ConnectivityManager connectivity = profile.getSystemService(ConnectivityManager.class);
        // A disconnected mobile network becomes the active network, so the worker's
        // connected-network constraint is not met.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        profile.getLeadRating().setRating(2);
        // Twenty settles give the rating's send attempt and the work's queueing time to happen.
        for (int i = 0; i < 20; i++) {
            SyncedEvent.settle();
        }
        WorkManager work = WorkManager.getInstance(profile);
        assertEquals(WorkInfo.State.ENQUEUED, work.getWorkInfosForUniqueWork("LeadRatingSyncWorker").get().get(0).getState());
        // The server still has the lead's earlier 4 stars, so the new rating of 2 has not reached
        // it.
        assertTrue(SyncedEvent.fetch(LeadRetrievalTest.LEADS).contains("\"stars\":\"4\""));
        AppStart.phoneNetwork();
        // Settles at most 100 times, stopping as soon as the work has finished.
        for (int i = 0; i < 100 && !work.getWorkInfosForUniqueWork("LeadRatingSyncWorker").get().get(0).getState().isFinished(); i++) {
            SyncedEvent.settle();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfosForUniqueWork("LeadRatingSyncWorker").get().get(0).getState());
        assertTrue(SyncedEvent.fetch(LeadRetrievalTest.LEADS).contains("\"stars\":\"2\""));
    }
}
