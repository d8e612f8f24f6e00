/*
 * Writes each session with createOrUpdate, so an existing key is updated and a new key is
 * inserted. The first SQLException stops the loop and propagates. Earlier writes stay unless the
 * caller runs the task inside a transaction.
 */
package com.velnevio.mydefaultpname.sessions;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import agenda.PosterSessionQuery;

/**
 * Batch task that writes every downloaded session through the session DAO in list order.
 */
public final class SessionSaveTask implements Callable<Void> {
    public final PosterSessionQuery sessionDao;
    public final ArrayList<SessionData> sessions;

    public SessionSaveTask(PosterSessionQuery sessionDao, ArrayList<SessionData> sessions) {
        this.sessionDao = sessionDao;
        this.sessions = sessions;
    }

    @Override
    public Void call() throws SQLException {
        for (SessionData session : sessions) {
            sessionDao.dao.createOrUpdate(session);
        }
        // Callable<Void> needs a return value, and it is always null.
        return null;
    }
}
