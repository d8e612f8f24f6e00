package app.booths.ui;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncParam;

import app.dao.EventEntityDao;
import sync.data.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues a booth's bookmark state for syncing.
 */
public final class BoothSyncSender {

    public final DatabaseHelper syncService;
    public final EventEntityDao paramSink;
    public final AccountDetails account;

    public BoothSyncSender(DatabaseHelper sync, EventEntityDao dao, AccountDetails account) {
        this.syncService = sync;
        this.paramSink = dao;
        this.account = account;
    }


    /**
     * Queues the sync record first and then stores its six parameters through the DAO, one insert
     * per parameter.
     */
    public void syncBooth(BoothData booth) {
        SyncData data = new SyncData();
        data.setDataId(booth.getBoothID());
        data.setDataType("BoothSyncable");
        List<SyncParam> params = new ArrayList<SyncParam>(5);

        params.add(new SyncParam (data, "accountID", account.getAccountID()));
        params.add(new SyncParam(data, "accountKey", account.getAccountKey()));
        params.add(new SyncParam(data, "eventId", account.getAccountEventID()));
        params.add(new SyncParam(data, "boothId", booth.getBoothID()));
        params.add(new SyncParam(data, "isScheduled", booth.getBookmarked()));
        // The timestamp is in whole seconds since the epoch, e.g. 1700000000123 ms becomes
        // "1700000000".
        String time = "" + System.currentTimeMillis() / 1000L;
        params.add(new SyncParam(data, "date", time));
		syncService.saveSyncData(data);
		
		/* Store the params of the queued sync */
        for (int i = 0; i < params.size(); i++) {
            SyncParam p = params.get(i);
            paramSink.insertRecord(p);
        }

    }

}
