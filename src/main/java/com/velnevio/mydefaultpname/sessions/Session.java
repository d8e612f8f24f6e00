/*
 * Pairs a SessionData row with the Conference it belongs to and passes most reads and writes
 * straight through to the data object. It can also tell from its start date and times whether a
 * session is an on-demand placeholder. When built with only a Conference, sessionData stays null,
 * because no method in this class sets it later. Every delegating method then throws
 * NullPointerException.
 */
package com.velnevio.mydefaultpname.sessions;

import com.velnevio.mydefaultpname.conference.Conference;

import java.io.Serializable;
import java.util.Calendar;
import java.util.TimeZone;

public class Session implements Serializable {

	private static final long serialVersionUID = -4423050749615576528L;

	protected Conference conference = null;
	protected SessionData sessionData = null;
	
    public static final int SUPER_SESSION_HEADER = 1;
	
	public Session(Conference conf) {
		super();
		conference = conf;
	}
	
	public Session(SessionData data, Conference conf) {
		super();
		this.sessionData = data;
		this.conference = conf;
	}
    
	/**
	 * Stores whatever Conference.getConference returns for the given id.
	 */
	public Session(SessionData data, String conferenceId) {
		super();
		this.sessionData = data;
		this.conference = Conference.getConference(conferenceId);
	}
	
	
	public String getSessionName() {
		return this.sessionData.getSessionName();
	}

	public String getSessionNumber() {
		return this.sessionData.getSessionNumber();
	}
	
	public String getSessionId() {
		return this.sessionData.getSessionID();
	}
	
	public String getDate() {
		return this.sessionData.getDate();
	}
	
	public String getSessionTimeStartUnixTime() {
		return this.sessionData.getSessionTimeStartUnixTime();
	}
	
	public String getSessionEndUnix() {
		return this.sessionData.getSessionTimeEndUnixTime();
	}
	
	public String getStartTime() {
		return this.sessionData.getSessionTimeStart();
	}
	
	public String getEndTime() {
		return this.sessionData.getSessionTimeEnd();
	}
	
	public Conference getConference() {
		return this.conference;
	}
	
	public SessionData getSessionData() {
		return this.sessionData;
	}
	public String getAbstract() {
		return this.sessionData.getSessionAbstract();
	}
	
	/**
	 * Returns the same value as getSessionNumber.
	 */
	public String getNumber() {
		return this.sessionData.getSessionNumber();
	}
	
	public String getType() {
		return this.sessionData.getType();
	}
	
	public String getHarvID() {
		return this.sessionData.getHarvPresID();
	}
	
	public void setHarvID(String harvID) {
		this.sessionData.setHarvPresID(harvID);
	}
	
	public String getSuperSessionLabel() {
		return this.sessionData.getSsLabel();
	}
	
	public String getSuperSessionOrder() {
		return this.sessionData.getSsOrder();
	}
	
	public void setSuperSessionOrder(String order) {
		this.sessionData.setSsOrder(order);
	}
	
	public void setSuperSessionLabel(String label) {
		this.sessionData.setSsLabel(label);
	}
	
	public void setDate(String date) {
		this.sessionData.setDate(date);
	}
	
	/**
	 * The start time is held as Unix seconds in a string, and appending "000" turns it into
	 * milliseconds, so "0" becomes 0 ms, which is 1 January 1970 UTC, day of year 1. The session
	 * counts as on demand only when that UTC day is the first of its year and the times are
	 * exactly "1:00 AM" to "2:00 AM". A null or non-numeric start value makes parseLong throw
	 * NumberFormatException.
	 */
	public boolean isOnDemand() {
		TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
	    Calendar startCal = Calendar.getInstance(utcTimeZone);
	    startCal.setTimeInMillis(Long.parseLong(this.sessionData.getSessionTimeStartUnixTime()+"000"));
	    if ((startCal.get(Calendar.DAY_OF_YEAR) == 1&& "1:00 AM".equals(this.sessionData.getSessionTimeStart()) && "2:00 AM".equals(this.sessionData.getSessionTimeEnd()))) {
	    	return true;
	    } else {
	    	return false;
	    }
	}
}
