/*
 * Goes foreground first, then scans the SQLite schema for tables that have an appEventID column
 * and deletes the event's rows from each one. It then flips the matching AppInfo record to logged
 * out through its DAO and cancels the unique "EventInfoWork". The completion event is posted
 * whether or not an intent arrived, so a waiting listener is always released.
 */
package com.velnevio.mydefaultpname.service;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import androidx.work.WorkManager;

import com.velnevio.mydefaultpname.account.AccountConstants;
import com.velnevio.mydefaultpname.apps.AppInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.db.BaseOrmDao;
import app.db.DatabaseHelper;
import app.db.SearchFilter;
import s5.AppInfoDao;

/**
 * Removes the stored data of one event, named by the "eventIdExtra" string on the intent: every
 * row of every table that has an appEventID column and holds that event id, marks the event
 * logged out and cancels its pending event-info work. Posts
 * AccountConstants when done, so a waiting logout screen can go on.
 */
public class CleanDataService extends BaseIntentService {

	public CleanDataService() {
		super("CleanDataService");
	}

	@Override
	public final void onHandleIntent(Intent intent) {
		// This call comes before the null check, so it runs for every intent, null included.
		startForegroundNotification();
		if (intent != null) {
			String eventId = intent.getStringExtra("eventIdExtra");
			SQLiteDatabase db = DatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();
			// The table list is rebuilt from the live schema on each call, so tables added later
			// are covered without changes here.
			for (String table : eventTables(db)) {
				// The table name is double-quoted so names with spaces or keywords still work, and
				// the event id is bound as an argument rather than spliced into the SQL.
				db.delete("\"" + table + "\"", "appEventID = ?", new String[] {eventId});
			}
			// AppInfo keys its event as eventID: the event is marked logged out, as the app's own logout does
			SearchFilter filter = new SearchFilter();
			filter.putCourseField("eventID", eventId);
			BaseOrmDao appDao = new AppInfoDao(getApplicationContext(), 8);
			// Only the one record that findFirst returns is updated; a null result leaves AppInfo
			// untouched.
			AppInfo appInfo = (AppInfo) appDao.findFirst(filter);
			if (appInfo != null) {
				appInfo.setLoggedIn(false);
				appDao.updateRecord(appInfo);
			}
			// the logged-out session's event-info work would post its success (a LoginSuccessEvent) to the login screens
			WorkManager.getInstance(getApplicationContext()).cancelUniqueWork("EventInfoWork");
		}
		// Posted outside the null check, so a null intent still releases whoever waits on the
		// event.
		EventBus.getDefault().post(new AccountConstants());
	}

	private static List<String> eventTables(SQLiteDatabase db) {
		List<String> tables = new ArrayList<>();
		// try-with-resources closes both cursors even if a query throws.
		try (Cursor names = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
			while (names.moveToNext()) {
				String table = names.getString(0);
				try (Cursor columns = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
					while (columns.moveToNext()) {
						if ("appEventID".equals(columns.getString(1))) {
							tables.add(table);
							// The break stops at the first match, so each table is added at most
							// once.
							break;
						}
					}
				}
			}
		}
		return tables;
	}

	@Override
	public final IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound, only started.
		return null;
	}
}
