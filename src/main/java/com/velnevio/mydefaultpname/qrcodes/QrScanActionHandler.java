/*
 * Acts on a scanned QR code by trying, in order, a poster, a presentation, a task and finally a
 * web link. Each step takes the text after the last "=" as its identifier, looks it up for the
 * current event, and hands over to the next step when nothing matches. Poster and presentation
 * matches are bookmarked and saved before their detail screen opens.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.TaskDisplayActivity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import app.db.DatabaseHelper;

import java.sql.SQLException;

import app.intents.Navigator;

import app.dao.EventEntityDao;

import app.util.StringUtils;

/**
 * This class handles the different actions for Qr scanning.
 */
public final class QrScanActionHandler implements ScanHandler {

	/**
	 * Selects the action in handle; only 0 does anything, and any other value leaves the scan
	 * unhandled.
	 */
	public final int actionType;
	
	public QrScanActionHandler(int actionType) {
		this.actionType = actionType;
	}

	// Unused handler that performs no action.
	private void skipScan(Context context, String qrString, Conference conference) {}

	@Override
	public final void handle(Context context, String qrString, Conference conference) {
		// Only 0 starts the poster chain; any other type returns without acting.
		switch (actionType) {
		case 0:
			handlePoster(context, qrString, conference);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Bookmarks and opens the scanned poster, falling back to a presentation.
	 */
	private void handlePoster(Context context, String qrString, Conference conference) {
		PosterData posterData = null;
        // The id is everything after the last "=", so "...?p=123" gives "123"; text with no "=" is
        // used whole, since lastIndexOf returns -1 and -1+1 is 0.
        String posterNum = qrString.substring(qrString.lastIndexOf("=")+1);
        
        Dao<PosterData, Integer> dao = DatabaseHelper.getHelper(context).getDao(PosterData.class);
        AccountDetails acctDetails = conference.getAccount();

        try {
            QueryBuilder<PosterData, Integer> qb = dao.queryBuilder();
            Where<PosterData, Integer> qbWhere = qb.where();
            // Matches the poster id together with the account's client and event ids, so a poster
            // from another event is not chosen.
            qbWhere.eq("posterHarvesterPID", posterNum).and().eq("appClientID", conference.getAccount().getAppClientID()).and().eq("appEventID", conference.getAccount().getAppEventID());
            posterData = dao.queryForFirst(qb.prepare());
            if (posterData != null) {
                // The toggled bookmark is written back with update before the detail screen opens.
                posterData.toggleBookmark(acctDetails, true);
                dao.update(posterData);
            }
        } catch (SQLException ignored) {
            // A failing query or update counts as no match and falls through to the presentation
            // lookup.
            posterData = null;
        }
        
        if (posterData != null) {
        	Navigator.openPosterDetail(context, posterData);
        } else {
        	handlePresentation(context, qrString, conference);
        }
	}
	
	/**
	 * Bookmarks and opens the scanned presentation, falling back to a task or URL.
	 */
	private void handlePresentation(Context context, String qrString, Conference conference) {
		Presentation sessionDetails = null;
		String sessionNum = qrString.substring(qrString.lastIndexOf("=")+1);
        
        Dao<PresentationData, Integer> dao = DatabaseHelper.getHelper(context).getDao(PresentationData.class);

        PresentationData pd = null;
        try {
            QueryBuilder<PresentationData, Integer> qb = dao.queryBuilder();
            Where<PresentationData, Integer> qbWhere = qb.where();
            // Uses the same id rule as posters, but scoped by the conference's own client and
            // event ids instead of the account's.
            qbWhere.eq("harvPresID", sessionNum).and().eq("appClientID", conference.getClientId()).and().eq("appEventID", conference.getEventId());
            pd = dao.queryForFirst(qb.prepare());
            if (pd != null) {
                Presentation presentation = new Presentation(pd,conference);
                // The bookmark is toggled on the wrapper, and the backing record pd is then
                // updated.
                presentation.toggleBookmark(true);
                dao.update(pd);
                sessionDetails = presentation;
            }
        } catch (SQLException ignored) {}

        if (sessionDetails != null) {
        	Navigator.openPresentation(context, sessionDetails.getId());
        } else {
        	handleUrl(context, qrString, conference);
        }
	}
	
	/**
	 * Opens the matching task, or the scanned text as a URL when no task matches.
	 */
	private void handleUrl(Context context, String qrString, Conference conference) {
		// Third step: the same suffix is looked up as a task of the current event.
		String taskId = qrString.substring(qrString.lastIndexOf("=")+1);
		EventEntityDao dba = new EventEntityDao(context, 28);
		TaskData td = dba.findLatestTask(taskId, conference.getEventId());
		
		if (td == null) {
			try {
				if (!qrString.toLowerCase().startsWith("http://") && !qrString.toLowerCase().startsWith("https://")) {
					qrString = "http://" + qrString;
				}
				Uri uri = Uri.parse(qrString);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// NEW_TASK is required because context may not be an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// Reached when no app can open the link; a toast reports that the code is unknown.
				Toast.makeText(context, context.getString(R.string.qr_scan_unknown), Toast.LENGTH_LONG).show();
			}
		} else {
			// A task opens only when it has no achievement or its achievement status is non-empty,
			// and otherwise the scan does nothing; before opening, the task is marked scanned with
			// "1" and saved.
			if(td.getAchievement() == null || !StringUtils.isEmpty(td.getAchievement().getStatus())) {
				td.setScanned("1");
				dba.updateRecord(td);
				Intent customA = new Intent(context, TaskDisplayActivity.class);
				customA.putExtra("taskExtra", td);
				context.startActivity(customA);
			}
		}	
	}

}
