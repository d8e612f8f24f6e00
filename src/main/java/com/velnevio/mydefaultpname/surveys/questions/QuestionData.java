package com.velnevio.mydefaultpname.surveys.questions;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import app.util.StringUtils;

/**
 * One survey question row, keyed by the qID string rather than a generated number.
 */
public class QuestionData implements Serializable {

	/**
	 * Primary key comes from the source data; writing a second row with the same qID targets the
	 * same record.
	 */
	@DatabaseField(columnName = "qID", id = true)
	private String                   id             = null;

	@DatabaseField(columnName = "surveyID")
	private String                   surveyId       = null;

	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String                   appEventID     = null;

	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String                   appClientID    = null;

	@DatabaseField(columnName = "qNumber")
	private String                   qNumber        = null;

	@DatabaseField(columnName = "qType")
	private String                   qType          = null;

	@DatabaseField(columnName = "qTitle")
	private String                   qTitle         = null;

	@DatabaseField(columnName = "qAnswers")
	private String                   qAnswers       = null;

	/**
	 * Kept as text; isRequired reads it through StringUtils.isTrue, so only values that method
	 * accepts make a question required.
	 */
	@DatabaseField(columnName = "qRequired")
	private String                   qRequired      = null;

	/**
	 * Compared by exact, case-sensitive match against qType; any other type falls through to the
	 * free-text input.
	 */
	public static final String MULTIPLE_CHOICE = "Multiple Choice";
	public static final String FREE_RESPONSE   = "Free Response";
	public static final String SHORT_ANSWER    = "Short Answer";

	/**
	 * @return the appClientID
	 */
	public String getAppClientID() {
		return appClientID;
	}

	/**
	 * @return the appEventID
	 */
	public String getAppEventID() {
		return appEventID;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the qAnswers
	 */
	public String getQAnswers() {
		return qAnswers;
	}

	/**
	 * @return the qNumber
	 */
	public String getQNumber() {
		return qNumber;
	}

	/**
	 * @return the qTitle
	 */
	public String getQTitle() {
		return qTitle;
	}

	/**
	 * @return the qType
	 */
	public String getQType() {
		return qType;
	}

	/**
	 * @return the surveyId
	 */
	public String getSurveyId() {
		return surveyId;
	}

	/**
	 * @param appClientID
	 *            the appClientID to set
	 */
	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	/**
	 * @param appEventID
	 *            the appEventID to set
	 */
	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	/**
	 * @param qAnswers
	 *            the qAnswers to set
	 */
	public void setQAnswers(String qAnswers) {
		this.qAnswers = qAnswers;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setQID(String id) {
		this.id = id;
	}

	/**
	 * @param qNumber
	 *            the qNumber to set
	 */
	public void setQNumber(String qNumber) {
		this.qNumber = qNumber;
	}

	public void setQRequired(String qRequired) {
		this.qRequired = qRequired;
	}

	/**
	 * @param qTitle
	 *            the qTitle to set
	 */
	public void setQTitle(String qTitle) {
		this.qTitle = qTitle;
	}

	/**
	 * @param qType
	 *            the qType to set
	 */
	public void setQType(String qType) {
		this.qType = qType;
	}

	/**
	 * @param surveyId
	 *            the surveyId to set
	 */
	public void setSurveyId(String surveyId) {
		this.surveyId = surveyId;
	}

	/**
	 * Null or unrecognised qRequired text makes the question optional.
	 */
	public boolean isRequired() {
		return StringUtils.isTrue(qRequired);
		
	}
}
