/*
 * When called, writes every feed post in the list through the event DAO. The first SQLException
 * stops the loop and propagates out of call.
 */
package com.velnevio.mydefaultpname.feed;

import app.dao.EventEntityDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs inside callBatchTasks so that all feed items are written in one batch.
 */
public final class FeedDataSaveCallable implements Callable<Void> {
    public final EventEntityDao helper;
    public final ArrayList<FeedData> items;

    public FeedDataSaveCallable(EventEntityDao helper, ArrayList<FeedData> items) {
        this.helper = helper;
        this.items = items;
    }

    public Void call() throws SQLException {
        // Existing ids are updated, new ones inserted, so a repeated sync adds no rows.
        for (FeedData item : items) {
            ((Dao) helper.dao).createOrUpdate(item);
        }
        // A Callable<Void> can only return null; the batch caller needs no result.
        return null;
    }
}
