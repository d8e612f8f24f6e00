/*
 * Marks the activity's shown presentation as downloading, runs a ConferenceDataTask for that
 * presentation's id and the activity's conference, and reloads the PresentationData row with the
 * same id into it only when the task reports success. The Boolean the call returns is the task's
 * own answer, so a reload that finds no row still reports true.
 */
package com.velnevio.mydefaultpname.presentations;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.appusers.ConferenceDataTask;

import java.util.concurrent.Callable;

import app.db.DatabaseHelper;

/**
 * Fetches the slide versions of the presentation the details screen shows (kind 0), off the main
 * thread; once stored, the shown presentation takes its data back from the database.
 * PresentationDownloadConsumer clears the downloading flag after it.
 */
public final class PresentationDownloadCallable implements Callable<Object> {
    public final PresentationDisplayActivity activity;
    public final int kind;

    public PresentationDownloadCallable(PresentationDisplayActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        Presentation shown = activity.presentation;
        shown.setDownloadingData(true);
        boolean stored = new ConferenceDataTask(shown.getId(), activity.getConference2()).run();
        if (stored) {
            Dao<PresentationData, String> dao = DatabaseHelper.getHelper(activity).getDao(PresentationData.class);
            PresentationData data = dao.queryForId(shown.getId());
            // A missing row keeps the data already attached to the presentation.
            if (data != null) {
                shown.presentation = data;
            }
        }
        return stored;
    }
}
