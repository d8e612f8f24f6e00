/*
 * A persisted survey header keyed by the feed-supplied sID. Lombok's @Data generates accessors for
 * all fields, including the public sID.
 */
package com.velnevio.mydefaultpname.surveys;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

import lombok.Data;

/**
 * One survey of the event's content feed, stored with ORMLite; its questions refer to it by sID.
 */
@Data
public class SurveyData implements Serializable {

	/**
	 * CleanDataService removes surveys by this column when their event is cleared.
	 */
	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(columnName = "appClientID")
	private String appClientID = null;
	@DatabaseField(columnName = "sTitle")
	private String sTitle = null;

	/**
	 * Public, as the feed parser reads and writes it by this name.
	 */
	@DatabaseField(columnName = "sID", id = true)
	public String sID = null;
}
