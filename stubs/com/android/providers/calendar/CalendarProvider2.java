// Stand-in for the device's calendar provider (com.android.providers.calendar.CalendarProvider2, authority
// CalendarContract.AUTHORITY), which a phone has and Robolectric lacks: it keeps calendars, events and reminders in
// an in-memory database, answering query, insert, update and delete on CalendarContract's content URIs. The launcher
// (AppStart) and the tests register it as a phone has it.
package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class CalendarProvider2 extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT,"
                + " name TEXT, calendar_displayName TEXT, calendar_color INTEGER, calendar_access_level INTEGER,"
                + " ownerAccount TEXT, visible INTEGER DEFAULT 1, sync_events INTEGER DEFAULT 1, calendar_timezone TEXT,"
                + " isPrimary INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER, title TEXT,"
                + " description TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER, allDay INTEGER DEFAULT 0,"
                + " eventStatus INTEGER, accessLevel INTEGER, eventTimezone TEXT, hasAlarm INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, method INTEGER,"
                + " minutes INTEGER)");
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    private static String selection(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        String id = "_id = " + ContentUris.parseId(uri);
        return selection == null ? id : "(" + selection + ") AND " + id;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Event rows carry only this table's columns; the platform's events view also joins
        // calendar columns such as calendar_displayName.
        return db.query(table(uri), projection, selection(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // No column is required here, whereas the platform provider refuses an event that lacks
        // dtstart or eventTimezone.
        long id = db.insert(table(uri), null, values);
        if (table(uri).equals("reminders")) {
            // the provider marks an event with a reminder as having an alarm
            db.execSQL("UPDATE events SET hasAlarm = 1 WHERE _id = ?", new Object[] {values.getAsLong("event_id")});
        }
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (table(uri).equals("events")) {
            // an event's reminders go with it
            db.execSQL("DELETE FROM reminders WHERE event_id IN (SELECT _id FROM events WHERE " + selection(uri, selection) + ")",
                    selectionArgs == null ? new Object[0] : selectionArgs);
        }
        return db.delete(table(uri), selection(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // This gives null for every URI, whereas the platform provider names a MIME type for its
        // URIs.
        return null;
    }
}
