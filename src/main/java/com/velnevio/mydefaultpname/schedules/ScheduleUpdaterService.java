/*
 * Refreshes the presentations behind a set of schedules for one event. For each schedule ID, the
 * schedule is looked up, its presentation is re-read and saved, and its thumbnail is deleted. If
 * files were already downloaded, they are deleted and fetched again unless some matching note has
 * text. The intent carries the event ID and two ID lists; the plain list runs first, then the
 * updated list, which switches the notes query and downloads to the updated set.
 */
package com.velnevio.mydefaultpname.schedules;

import app.dao.EventEntityDao;
import app.db.BaseOrmDao;
import app.db.DatabaseHelper;
import app.db.SearchFilter;

import android.content.Intent;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.service.BaseIntentService;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;

public class ScheduleUpdaterService extends BaseIntentService {

	public ScheduleUpdaterService() {
		super("ScheduleUpdateService");
	}

	@Override
	public final void onHandleIntent(Intent intent) {
		startForegroundNotification();

		Conference conference = Conference.getConference(intent.getStringExtra("eventId"));
		ArrayList<String> schedulesToDownload = intent.getStringArrayListExtra("scheduleIds");
		ArrayList<String> updatedSchedulesToDownload = intent.getStringArrayListExtra("updatedScheduleIds");
		
		// Either list may be absent, and each is handled only when present.
		if (schedulesToDownload != null) {
			updateSchedules(conference, schedulesToDownload, false);
		}
		
		if (updatedSchedulesToDownload != null) {
			updateSchedules(conference, updatedSchedulesToDownload, true);
		}
	}
	
	public final void updateSchedules(Conference conference,
			ArrayList<String> schedulesToDownload, boolean isUpdated) {
		
		// One filter serves every lookup, so clear2 runs before each new set of conditions.
		SearchFilter filter = new SearchFilter();
		BaseOrmDao scheduleDao = new EventEntityDao(getApplicationContext(), 16);
		BaseOrmDao presentationDao = new PresentationRepository(getApplicationContext(), conference);
		DatabaseHelper helper = DatabaseHelper.getInstance(getApplicationContext());
		
		for (String scheduleId: schedulesToDownload) {
			filter.clear2();
			filter.putCourseField("appEventID", conference.getEventId());
			filter.putCourseField("scheduleID", scheduleId);
			
			// The schedule row must match both the event and the schedule ID.
			ScheduleData currentSchedule = (ScheduleData) scheduleDao.findFirst(filter);
			
			filter.clear2();
			filter.putCourseField("presentationID", currentSchedule.getSchedulePresentationID());
			filter.putCourseField("appEventID", conference.getEventId());
			
			// The presentation is found by the ID stored on the schedule and wrapped together with
			// the conference.
			Presentation currentPresentation = new Presentation((PresentationData) presentationDao.findFirst(filter), conference);
			currentPresentation.initPresentationValues();
			
			// The record is saved after initPresentationValues runs and before any file is
			// touched.
			presentationDao.updateRecord(currentPresentation.getPresentationData());
			currentPresentation.deleteThumbnail();
			if (currentPresentation.hasDownloadedFiles(isUpdated)) {
				Dao<NotesData, String> notesDao = helper.getDao(NotesData.class);
				QueryBuilder<NotesData, String> builder = notesDao.queryBuilder();
				
				// A SQLException while querying notes leaves this schedule's files as they are,
				// and the loop moves on to the next ID.
				try {
					Where<NotesData, String> where = builder.where();
					where.eq("notesPresentationID", currentPresentation.getId()).and().eq("appEventID", conference.getEventId());
					// notesU must be "1" when the updated list is processed and "0" otherwise, so
					// only notes of the same set count.
					if (isUpdated) {
						where.and().eq("notesU", "1");
					} else {
						where.and().eq("notesU", "0");
					}
				
					List<NotesData> results = builder.query();
					boolean hasNotes = false;
					// One note with non-empty text is enough, so the scan stops there.
					for (NotesData note : results) {
						if (StringUtils.isNotEmpty(note.getNotesText())) {
							hasNotes = true;
							break;
						}
					}
					
					// Downloads are only replaced when the user has no notes on them
					if (!hasNotes) {
						currentPresentation.deleteDownloads();
						currentPresentation.downloadSlidesForAllSpeakers(isUpdated, currentPresentation.getPresentationData().getSlideSpeakerData());
					}
				} catch (SQLException e) {	
				}
			}
		}	
	}
}
