package com.nostra13.universalimageloader.core;

import android.text.TextUtils;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.util.Arrays;

import app.booths.ui.BoothSyncSender;
import app.dao.EventEntityDao;
import app.session.SyncContext;
import sync.data.DatabaseHelper;

/**
 * The app's own class under a minified name (not Universal Image Loader's); kind picks the job.
 * Kind 8 queues an app user's bookmark for the server: (the conference's SyncData store or a
 * SyncContext holding it, 8, the app user, the signed-in account), then D(). Kind 20 queues a
 * booth's changed state: (the conference's SyncData store, 20, the SyncParam store, the account),
 * then E(booth).
 */
public final class e_2 {
    public final Object a;
    public final int kind;
    public final Object b;
    public final Object c;
    /** Its type depends on the job: a request's header map, as AccountTemplate.putHeaderIfNotNull fills it. */
    public Object f_2;

    public e_2(Object a, int kind, Object b, Object c) {
        this.a = a;
        this.kind = kind;
        this.b = b;
        this.c = c;
    }

    /** Kind 23 builds a TransportContext: backend name through T, extras e and priority f_2, then A(). */
    public String backendName;
    public byte[] e;

    public e_2(int kind) {
        this(null, kind, null, null);
    }

    public e_2 T(String name) {
        if (name == null) {
            throw new NullPointerException("Null backendName");
        }
        this.backendName = name;
        return this;
    }

    public app.metrics.TransportContext A() {
        if (backendName == null || f_2 == null) {
            throw new IllegalStateException("Missing required properties:" + (backendName == null ? " backendName" : "")
                    + (f_2 == null ? " priority" : ""));
        }
        return new app.metrics.TransportContext(backendName, e, (com.google.android.datatransport.Priority) f_2);
    }

    /**
     * Kind 8: queues the user's bookmark flag as an "AppUser" record, which PushSyncTask sends to
     * FavPush as event id, account id, account key, app user id, time in seconds and flag.
     */
    public void D() {
        DatabaseHelper queue = a instanceof SyncContext ? ((SyncContext) a).syncDao : (DatabaseHelper) a;
        AppUser user = (AppUser) b;
        AccountDetails account = (AccountDetails) c;
        SyncData data = new SyncData();
        data.setDataId(user.getAccountID());
        data.setDataType("AppUser");
        data.setPostData(TextUtils.join("@@@", Arrays.asList(account.getAppEventID(), account.getAccountID(),
                account.getAccountKey(), user.getAccountID(), String.valueOf(System.currentTimeMillis() / 1000L),
                user.getBookmarked())));
        queue.saveSyncData(data);
    }

    /**
     * Kind 20: queues the booth for the exhibitor favourites push, as BoothSyncSender does.
     */
    public void E(BoothData booth) {
        new BoothSyncSender((DatabaseHelper) a, (EventEntityDao) b, (AccountDetails) c).syncBooth(booth);
    }
}
