/*
 * A multi-purpose object whose fields a, b and c hold different types for each kind. It queues
 * sync records for an app user's bookmark or a booth, picks a speaker browse mode from a footer
 * tag, or builds a TransportContext. Each kind must be paired with its own method, because every
 * method casts the fields to that kind's types. The single-int constructor leaves a, b and c null
 * and serves the TransportContext builder.
 */
package com.nostra13.universalimageloader.core;

import android.text.TextUtils;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.util.Arrays;

import app.booths.ui.BoothSyncSender;
import app.dao.EventEntityDao;
import app.db.SearchFilter;
import app.recycler.sections.SpeakerBrowseContract;
import app.search.SpeakerFilterCase;
import app.session.SyncContext;
import com.velnevio.mydefaultpname.feed.AdapterFactory;
import speakers.filter.SpeakerFilterPresenter;
import sync.data.DatabaseHelper;

/**
 * The app's own class under a minified name (not Universal Image Loader's); kind picks the job.
 * Kind 8 queues an app user's bookmark for the server: (the conference's SyncData store or a
 * SyncContext holding it, 8, the app user, the signed-in account), then D(). Kind 20 queues a
 * booth's changed state: (the conference's SyncData store, 20, the SyncParam store, the account),
 * then E(booth). Kind 16 gives the speaker browse modes: (the speaker rows' AdapterFactory, 16, the
 * role check, the sort filter), then K(tag, eventId).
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
    /**
     * The TransportContext extras; A() does not require them.
     */
    public byte[] e;

    public e_2(int kind) {
        this(null, kind, null, null);
    }

    public e_2 T(String name) {
        // Null is rejected immediately instead of surfacing later in A().
        if (name == null) {
            throw new NullPointerException("Null backendName");
        }
        this.backendName = name;
        return this;
    }

    public app.metrics.TransportContext A() {
        // Both missing names appear in one message, for example "Missing required properties:
        // backendName priority".
        if (backendName == null || f_2 == null) {
            throw new IllegalStateException("Missing required properties:" + (backendName == null ? " backendName" : "")
                    + (f_2 == null ? " priority" : ""));
        }
        // f_2 must hold a Priority here, or the cast throws ClassCastException.
        return new app.metrics.TransportContext(backendName, e, (com.google.android.datatransport.Priority) f_2);
    }

    /**
     * Kind 8: queues the user's bookmark flag as an "AppUser" record, which PushSyncTask sends to
     * FavPush as event id, account id, account key, app user id, time in seconds and flag.
     */
    public void D() {
        // a may be either the store itself or a SyncContext, in which case its syncDao is used.
        DatabaseHelper queue = a instanceof SyncContext ? ((SyncContext) a).syncDao : (DatabaseHelper) a;
        AppUser user = (AppUser) b;
        AccountDetails account = (AccountDetails) c;
        SyncData data = new SyncData();
        data.setDataId(user.getAccountID());
        data.setDataType("AppUser");
        // Fields are joined with "@@@", and the time is in whole seconds: 1700000000123
        // milliseconds becomes "1700000000".
        data.setPostData(TextUtils.join("@@@", Arrays.asList(account.getAppEventID(), account.getAccountID(),
                account.getAccountKey(), user.getAccountID(), String.valueOf(System.currentTimeMillis() / 1000L),
                user.getBookmarked())));
        // This only queues the record; nothing is sent from here.
        queue.saveSyncData(data);
    }

    /**
     * Kind 20: queues the booth for the exhibitor favourites push, as BoothSyncSender does.
     */
    public void E(BoothData booth) {
        // A new BoothSyncSender is built on each call from the three stored objects.
        new BoothSyncSender((DatabaseHelper) a, (EventEntityDao) b, (AccountDetails) c).syncBooth(booth);
    }

    /**
     * Kind 16: the speaker browse mode of a footer tag. "1" countries, "2" states, "4" cities, "8"
     * organizations and "16" credentials list the values to pick from, as the other browse footers
     * number them; "0", or any other tag, lists the event's speakers.
     */
    public SpeakerBrowseContract K(String tag, String eventId) {
        // Every mode is built on the same SpeakerFilterCase, made from the AdapterFactory held in
        // a.
        SpeakerFilterCase speakers = new SpeakerFilterCase((AdapterFactory) a);
        // A null tag throws NullPointerException, because a Java string switch calls hashCode on
        // it.
        switch (tag) {
            case "1":
                // The presenter's third argument is not the tag: "1" passes 1, "2" passes 4, "4"
                // passes 0, "8" passes 3 and "16" passes 2.
                return new SpeakerFilterPresenter(speakers, eventId, 1);
            case "2":
                return new SpeakerFilterPresenter(speakers, eventId, 4);
            case "4":
                return new SpeakerFilterPresenter(speakers, eventId, 0);
            case "8":
                return new SpeakerFilterPresenter(speakers, eventId, 3);
            case "16":
                return new SpeakerFilterPresenter(speakers, eventId, 2);
            default:
                // The plain list gets a fresh filter limited to this event through appEventID,
                // replacing any earlier filter on the case.
                speakers.filter = new SearchFilter();
                speakers.filter.putCourseField("appEventID", eventId);
                return speakers;
        }
    }
}
