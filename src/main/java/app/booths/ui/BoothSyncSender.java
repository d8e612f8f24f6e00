/*
 * Writes pending-sync records: syncBooth and syncTeamMember each save one SyncData describing the
 * item, then insert its SyncParam rows through paramSink, taking account id, key and event id from
 * the stored account. An instance built with the second constructor wraps a team member as a
 * Bookmarkable. On toggle, it saves the member and hands it to another sender built with the first
 * constructor. Each form leaves the other form's fields null, so each method needs the form whose
 * fields it reads.
 */
package app.booths.ui;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncParam;
import com.velnevio.mydefaultpname.team_members.TeamMember;

import app.bookmark.Bookmarkable;
import app.dao.EventEntityDao;
import s5.AppInfoDao;
import sync.data.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues a booth's or a team member's bookmark state for syncing. Made with a team member, its
 * DAO and a sender of the first form, it is that member's bookmark.
 */
public final class BoothSyncSender implements Bookmarkable {

    public final DatabaseHelper syncService;
    public final EventEntityDao paramSink;
    public final AccountDetails account;

    public BoothSyncSender(DatabaseHelper sync, EventEntityDao dao, AccountDetails account) {
        this.syncService = sync;
        this.paramSink = dao;
        this.account = account;
    }

    public int kind;
    public TeamMember teamMember;
    public AppInfoDao teamMemberDao;
    public BoothSyncSender sender;

    public BoothSyncSender(TeamMember teamMember, int kind, AppInfoDao teamMemberDao, BoothSyncSender sender) {
        this.syncService = null;
        this.paramSink = null;
        this.account = null;
        this.kind = kind;
        this.teamMember = teamMember;
        this.teamMemberDao = teamMemberDao;
        this.sender = sender;
    }

    @Override
    public boolean isBookmarkBlocked() {
        // Returns false unconditionally, as isLocked does.
        return false;
    }

    @Override
    public boolean isBookmarked() {
        return "1".equals(teamMember.getBookmarked());
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    /** Flips and saves the member's bookmark, then queues it for the favourites push. */
    @Override
    public void toggleBookmark() {
        // The flip is saved before sender queues it, so the queued isScheduled value is the new
        // one.
        teamMember.toggleBookmark();
        teamMemberDao.updateRecord(teamMember);
        sender.syncTeamMember(teamMember);
    }

    /** Queues the member's bookmark with its parameters, as syncBooth does for a booth. */
    public void syncTeamMember(TeamMember member) {
        SyncData data = new SyncData();
        data.setDataId(member.getTeamMemberId());
        data.setDataType("TeamMember");
        List<SyncParam> params = new ArrayList<SyncParam>(6);
        params.add(new SyncParam(data, "accountID", account.getAccountID()));
        params.add(new SyncParam(data, "accountKey", account.getAccountKey()));
        params.add(new SyncParam(data, "eventID", account.getAccountEventID()));
        params.add(new SyncParam(data, "teamMemberID", member.getTeamMemberId()));
        params.add(new SyncParam(data, "isScheduled", member.getBookmarked()));
        // Timestamp in whole seconds: a currentTimeMillis of 5999 gives "5" after the long
        // division.
        params.add(new SyncParam(data, "date", "" + System.currentTimeMillis() / 1000L));
        // The SyncData is saved before the params built from it are inserted.
        syncService.saveSyncData(data);
        for (SyncParam p : params) {
            paramSink.insertRecord(p);
        }
    }


    public void syncBooth(BoothData booth) {
        SyncData data = new SyncData();
        data.setDataId(booth.getBoothID());
        data.setDataType("BoothSyncable");
        List<SyncParam> params = new ArrayList<SyncParam>(5);

        params.add(new SyncParam (data, "accountID", account.getAccountID()));
        params.add(new SyncParam(data, "accountKey", account.getAccountKey()));
        // Keys here are "eventId" and "boothId", while syncTeamMember uses "eventID" and
        // "teamMemberID"; the event comes from the account, not the booth.
        params.add(new SyncParam(data, "eventId", account.getAccountEventID()));
        params.add(new SyncParam(data, "boothId", booth.getBoothID()));
        params.add(new SyncParam(data, "isScheduled", booth.getBookmarked()));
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
