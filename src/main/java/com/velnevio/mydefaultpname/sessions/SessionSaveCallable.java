/*
 * Stamps each session in a list with the client and event ids of the query helper's conference. It
 * then writes each session through the helper's DAO with createOrUpdate and returns null when the
 * whole list is done.
 */
package com.velnevio.mydefaultpname.sessions;

import agenda.PosterSessionQuery;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SessionSaveCallable implements Callable<Object>{
    public final PosterSessionQuery helper;
    public final ArrayList sessions;
    public SessionSaveCallable(PosterSessionQuery helper,ArrayList sessions){
        this.helper = helper;
        this.sessions = sessions;
    }

    @Override
    public final Object call() throws SQLException {
        // The raw list is cast per element, so any entry that isn't SessionData throws
        // ClassCastException mid-loop.
        for(SessionData session:(ArrayList<SessionData>)sessions){
            session.setAppClientID(helper.conference.getClientId());
            session.setAppEventID(helper.conference.getEventId());
            helper.dao.createOrUpdate(session);
        }
        return null;
    }
}
