/*
 * A persisted row of one screen's elapsed time, tagged with the event and client it belongs to.
 * Lombok's @Data generates its accessors, equals and hashCode.
 */
package com.velnevio.mydefaultpname.reporting;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

import lombok.Data;

/**
 * One record of the time spent on a screen of the app, stored with ORMLite until it is reported.
 */
@Data
public class TimeSaver implements Serializable {

	/**
	 * The database assigns id on insert, so a new record leaves it at zero.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(columnName = "appClientID")
	private String appClientID = null;
	@DatabaseField(columnName = "activityName")
	private String activityName = null;
	@DatabaseField(columnName = "elapsedTime")
	private long elapsedTime;
}
