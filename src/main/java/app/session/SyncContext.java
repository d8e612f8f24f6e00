/*
 * Holds the context, account and SyncData store handed along with a bookmark change; all three
 * fields are final, so a SyncContext never changes after it is built.
 */
package app.session;

import android.content.Context;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;

import sync.data.DatabaseHelper;

/**
 * What a bookmark change needs to be queued for the server: the context, the signed-in account
 * and the conference's SyncData store.
 */
public final class SyncContext {
    public final Context context;
    public final AccountDetails account;
    public final DatabaseHelper syncDao;

    public SyncContext(Context context, AccountDetails account, DatabaseHelper syncDao) {
        this.context = context;
        this.account = account;
        this.syncDao = syncDao;
    }

    /** The conference's signed-in account and SyncData store. */
    public SyncContext(Context context, Conference conference) {
        // Each call creates a new DatabaseHelper for the conference, so two contexts built this
        // way never share one.
        this(context, conference.getAccount(), new DatabaseHelper(context, conference));
    }
}
