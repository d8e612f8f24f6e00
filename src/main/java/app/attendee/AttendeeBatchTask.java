/*
 * Saves the attendee list from a sync into the local database for the handler's conference, then
 * deletes that conference's stored attendees that the new list no longer contains. The handler
 * supplies the parsed results, the conference and the DAO. call runs the whole pass and returns
 * null.
 */
package app.attendee;

import com.velnevio.mydefaultpname.account.XmlSyncHandler;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 保存同步得到的参会者（保留书签状态），并删除本次结果中不存在的参会者
 */
public final class AttendeeBatchTask implements Callable {
    public final XmlSyncHandler account;

    public AttendeeBatchTask(XmlSyncHandler account) {
        this.account = account;
    }


    @Override
    public final Object call() throws SQLException {
        // Collects every incoming attendeeID, so the final query can spare exactly these rows.
        ArrayList list = new ArrayList();
        XmlSyncHandler handler = this.account;
        Iterator it = ((ArrayList) handler.resultData).iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            Conference conference = handler.conference;
            if (!hasNext) {
                QueryBuilder queryBuilder = ((Dao) handler.dao).queryBuilder();
                // Deletion is limited to the current client and event, so attendees stored for
                // other conferences are left alone. For example, with incoming IDs A and B, a
                // stored C for this event is deleted.
                queryBuilder.where().eq("appClientID", conference.getClientId()).and().eq("appEventID", conference.getEventId()).and().notIn("attendeeID", list);
                List stale = ((Dao) handler.dao).query(queryBuilder.prepare());
                ((Dao) handler.dao).delete(stale);
                return null;
            }
            AttendeeData attendeeData = (AttendeeData) it.next();
            list.add(attendeeData.getAttendeeID());
            attendeeData.setAppClientID(conference.getClientId());
            attendeeData.setAppEventID(conference.getEventId());
            // The stored copy is read before the write because bookmarks are local: createOrUpdate
            // would otherwise replace the bookmark flag with whatever the sync result holds.
            AttendeeData attendeeData2 = (AttendeeData) ((Dao) handler.dao).queryForSameId(attendeeData);
            if (attendeeData2 != null) {
                attendeeData.setBookmarked(attendeeData2.getBookmarked());
            }
            ((Dao) handler.dao).createOrUpdate(attendeeData);
        }
    }
}
