package sync.data;

import com.velnevio.mydefaultpname.sync.SyncData;

public interface SyncTask {
    /**
     * Sends the queued record; the string is the base path or event id the task needs. True when
     * it went out.
     */
    boolean execute(SyncData syncData, String dataString);
}
