/*
 * One stored report row kept by OrmLite: the event it belongs to, an item id, a type from the
 * constants below, an extra text value and a reported flag. Analytics reads the rows typed
 * ItemViewed or ItemTapped, sends them, and marks them once the server accepts the batch.
 */
package com.velnevio.mydefaultpname.reporting;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import app.util.StringUtils;

/**
 * Object containing data to be reported to the EventScribe backend.
 */
public class ReportingData implements Serializable {

	private static final long serialVersionUID = -5243442651817932276L;

	public static final String ITEM_VIEWED = "ItemViewed";
	public static final String ITEM_TAPPED = "ItemTapped";
	public static final String LOG_DATA_TYPE = "LogData";
	public static final String EXHIBITOR_VIEWS_DATA_TYPE = "ExhibitorViewsData";
	public static final String POSTER_VIEWS_DATA_TYPE = "PosterViewsData";
	public static final String PRESENTATION_VIEWS_DATA_TYPE = "PresentationViewsData";
	public static final String SLIDE_VIEWS_DATA_TYPE = "SlideViewsData";
	public static final String MAIN_SCREEN_AD_CLICKS_TYPE = "MainScreenAdClicks";
	
	/**
	 * Assigned by the database on insert because generatedId is set.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private int id;

	/**
	 * Declared NOT NULL, so a row must get an event ID before it is saved.
	 */
	@DatabaseField(columnName = "appEventID", canBeNull = false)
	private String appEventID = null;

	@DatabaseField(columnName = "dataId")
	private String dataId;
	
	@DatabaseField(columnName = "dataType")
	private String dataType;
	
	/**
	 * For ItemViewed and ItemTapped rows, Analytics parses this as a long and sends it as the uts
	 * value, skipping any row where parsing fails.
	 */
	@DatabaseField(columnName = "extraData")
	private String extraData;
	
	/**
	 * Kept as text rather than a boolean; Analytics writes "1" here after a successful upload.
	 */
	@DatabaseField(columnName = "reported")
	private String reported;

	public String getAppEventID() {
		return appEventID;
	}

	public String getDataId() {
		return dataId;
	}

	public String getDataType() {
		return dataType;
	}

	public String getExtraData() {
		return extraData;
	}

	public int getId() {
		return id;
	}
	
	/**
	 * Read through StringUtils.isTrue, so the exact stored text decides the result.
	 */
	public boolean isReported() {
		return StringUtils.isTrue(reported);
	}

	public void setAppEventID(String eventId) {
		this.appEventID = eventId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public void setReported(String reported) {
		this.reported = reported;
	}

	@Override
	public String toString() {
		// The reported flag is left out of this text.
		return "ReportingData{" +
				"id=" + id +
				", appEventID='" + appEventID + '\'' +
				", dataId='" + dataId + '\'' +
				", dataType='" + dataType + '\'' +
				", extraData='" + extraData + '\'' +
				'}';
	}
}
