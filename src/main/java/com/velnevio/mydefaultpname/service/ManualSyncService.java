/*
 * Runs only when NameFormatter.isOnline passes. The query picks notes whose synced value is "0",
 * and each one is queued, sent and set to "1" in turn, so a rerun skips notes already handled.
 */
package com.velnevio.mydefaultpname.service;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import app.db.DatabaseHelper;
import app.intents.Navigator;
import app.ui2.SlideShowBaseActivity;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.sync.SyncData;

import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import app.util3.NameFormatter;

import java.sql.SQLException;
import java.util.List;

/**
 * Pushes the notes not yet synced and posts a toast on the handler when done.
 */
public class ManualSyncService extends BaseIntentService {
	
	public ManualSyncService() {
		super("ManualSyncService");
		// Field initializers run after super() and before this body, so the null initializer on
		// the field below does not undo this Handler, which is bound to the thread that constructs
		// the service.
		handler = new Handler();
	}

	public Handler handler = null;
	public Dao<NotesData, String> notesDao = null;
	public DatabaseHelper databaseHelper = null;

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onHandleIntent(Intent intent) {
		startForegroundNotification();
		databaseHelper = DatabaseHelper.getInstance(ManualSyncService.this);
		
		if (NameFormatter.isOnline(this)) {
			try {
				notesDao = databaseHelper.getDao(NotesData.class);
				QueryBuilder<NotesData, String> qb = notesDao.queryBuilder();				
				Where<NotesData, String> where = qb.where();
				where.eq("synced", "0");
				PreparedQuery<NotesData> pq = qb.prepare();
				List<NotesData> notesList = notesDao.query(pq);
				
				// Each note goes out through the app's queue as the slide show sends it, and is marked synced.
				sync.data.DatabaseHelper queue = new sync.data.DatabaseHelper(getApplicationContext(), EventScribeApplication.getConference());
				for (NotesData note : notesList) {
					SyncData syncData = SlideShowBaseActivity.notesSyncData(note);
					queue.saveSyncData(syncData);
					Navigator.syncInBackground(getApplicationContext(), syncData, null, null);
					// The flag is set only after the note is handed off, and each note is updated
					// on its own.
					note.setSynced("1");
					notesDao.update(note);
				} 
				
				// Message code 0 is posted after the loop and 1 when offline; a SQLException posts
				// no toast at all.
				handler.post(new SyncToastRunnable(this, 0));
			} catch (SQLException e1) {
			}
		} else {
			handler.post(new SyncToastRunnable(this, 1));
		}
		
		
	}
}
