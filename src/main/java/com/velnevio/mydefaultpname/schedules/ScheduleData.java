/*
 * A persisted schedule entry that links a presentation to one presenter. It carries the
 * presentation's slide, audio and PDF values, all as plain strings, even the counts and stamps.
 * scheduleID is the primary key and comes from the feed rather than being generated. Lombok's
 * @Data generates accessors, equals and hashCode over all fields.
 */
package com.velnevio.mydefaultpname.schedules;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

import lombok.Data;

/**
 * One schedule row of the event feed: a presenter's part in a presentation, with the presentation's slide, audio and PDF details. Stored with ORMLite.
 */
@Data
public class ScheduleData implements Serializable {

	/**
	 * The key is not generated by the database, so it must be set before the row is written.
	 */
	@DatabaseField(columnName = "scheduleID", id = true)
	private String scheduleID = null;
	/**
	 * CleanDataService deletes every row of this table whose appEventID equals the event it is
	 * clearing.
	 */
	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(columnName = "appClientID")
	private String appClientID = null;
	/**
	 * The Java field is changeToken but the column is scheduleChangeToken, and queries must use
	 * the column name.
	 */
	@DatabaseField(columnName = "scheduleChangeToken")
	private String changeToken = null;
	/**
	 * The column names start with a capital S, unlike the field names, and query builders take the
	 * column name.
	 */
	@DatabaseField(columnName = "SchedulePresentationID")
	private String schedulePresentationID = null;
	@DatabaseField(columnName = "SchedulePresenterID")
	private String schedulePresenterID = null;
	@DatabaseField(columnName = "schedulePresenterRole")
	private String schedulePresenterRole = null;
	/**
	 * The order is stored as text, so a sort on this column compares strings and puts "10" before
	 * "9".
	 */
	@DatabaseField(columnName = "schedulePresenterOrder")
	private String schedulePresenterOrder = null;
	@DatabaseField(columnName = "c")
	private String c = null;
	@DatabaseField(columnName = "c2")
	private String c2 = null;
	@DatabaseField(columnName = "presentationSlidesChangeUnixStamp")
	private String presentationSlidesChangeUnixStamp = null;
	@DatabaseField(columnName = "presentationSlidesChangeToken")
	private String presentationSlidesChangeToken = null;
	@DatabaseField(columnName = "presentation2xSize")
	private String presentation2xSize = null;
	@DatabaseField(columnName = "presentationAudioMP3Segments")
	private String presentationAudioMP3Segments = null;
	@DatabaseField(columnName = "presentationPdf")
	private String presentationPdf = null;
	@DatabaseField(columnName = "presentationChangeToken")
	private String presentationChangeToken = null;
	/**
	 * The slide count is text too, so callers must parse it before doing arithmetic.
	 */
	@DatabaseField(columnName = "presentationSlideCount")
	private String presentationSlideCount = null;
	@DatabaseField(columnName = "pscusu")
	private String pscusu = null;
	@DatabaseField(columnName = "p2xu")
	private String p2xu = null;
	@DatabaseField(columnName = "pamsu")
	private String pamsu = null;
	@DatabaseField(columnName = "presentationSlideCountUpdated")
	private String presentationSlideCountUpdated = null;
	@DatabaseField(columnName = "ssLabel")
	private String ssLabel = null;
	@DatabaseField(columnName = "ssOrder")
	private String ssOrder = null;
	@DatabaseField(columnName = "pdfToken")
	private String pdfToken = null;
	@DatabaseField(columnName = "pdfUrl")
	private String pdfUrl = null;
	@DatabaseField(columnName = "presentationSlideAccessLevel")
	private String presentationSlideAccessLevel = null;

}
