package sync.data;

import com.velnevio.mydefaultpname.sync.SyncData;

public interface SyncTask {
    /**
     * Decides from the record and its data string whether this task matches.
     */
    boolean matches(SyncData syncData, String dataString);
}
