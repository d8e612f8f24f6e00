/*
 * Static lookup from a sync type name to the object that pushes records of that type. Most names
 * map to a PushSyncTask built with a small integer argument. FeedComment and Gdpr map to a
 * SyncUploader given a URL template whose %s is a placeholder. AccountSyncable maps to a
 * SyncUploader wrapping another SyncUploader.
 */
package sync.data;

import agenda.PushSyncTask;

import com.velnevio.mydefaultpname.account.SyncUploader;

import java.util.HashMap;

public abstract class SyncableTypes {
    /**
     * Raw map: lookups return Object, so callers must cast. The capacity of 40 is above the 26
     * entries put here.
     */
    public static final HashMap SYNC_TYPES = new HashMap<>(40);

    static {
        SYNC_TYPES.put("QuestionData", new PushSyncTask(13));
        SYNC_TYPES.put("BoothData", new PushSyncTask(14));
        SYNC_TYPES.put("BoothSyncable", new PushSyncTask(10));
        SYNC_TYPES.put("PosterData", new PushSyncTask(20));
        SYNC_TYPES.put("PosterNotesData", new PushSyncTask(21));
        SYNC_TYPES.put("ExhibitorNotesData", new PushSyncTask(15));
        SYNC_TYPES.put("PresentationData", new PushSyncTask(3));
        SYNC_TYPES.put("AccountDetails", new PushSyncTask(14));
        // The inner uploader takes the template and a second argument of 1; the outer one wraps it
        // with a second argument of 0.
        SYNC_TYPES.put("AccountSyncable", new SyncUploader(new SyncUploader("%s/app/appusers/appuserpush2022-01.asp?source=android", 1), 0));
        SYNC_TYPES.put("MessageData", new PushSyncTask(7));
        SYNC_TYPES.put("SlideNotesData", new PushSyncTask(6));
        SYNC_TYPES.put("TaskData", new PushSyncTask(16));
        SYNC_TYPES.put("SendExhibitorInfo", new PushSyncTask(12));
        SYNC_TYPES.put("PresenterData", new PushSyncTask(4));
        SYNC_TYPES.put("PosterSpeakerData", new PushSyncTask(0));
        SYNC_TYPES.put("ReportingData", new PushSyncTask(9));
        SYNC_TYPES.put("ExhibitorImpressionsData", new PushSyncTask(11));
        SYNC_TYPES.put("WhoData", new PushSyncTask(8));
        SYNC_TYPES.put("PhotoData", new PushSyncTask(18));
        SYNC_TYPES.put("PersonalSummary", new PushSyncTask(17));
        SYNC_TYPES.put("AppUser", new PushSyncTask(1));
        SYNC_TYPES.put("MeetingData", new PushSyncTask(5));
        SYNC_TYPES.put("TeamMember", new PushSyncTask(19));
        SYNC_TYPES.put("FeedLike", new PushSyncTask(2));
        SYNC_TYPES.put("FeedComment", new SyncUploader("%s/app/planner/commentPush2017-01.asp?source=android", 1));
        SYNC_TYPES.put("Gdpr", new SyncUploader("%s/app/privacy/pushConsent2018-01.asp?source=android", 1));
    }
}
