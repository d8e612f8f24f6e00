/*
 * Holds one event's listing details as text columns, dates and flags included, so values such as
 * isSandbox and start keep whatever text they are set to, and nothing here parses them. Lombok
 * supplies accessors, equals and hashCode over all columns.
 */
package com.velnevio.mydefaultpname.janus.apps;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Data;

/**
 * One event app listed by the container (Janus) app, stored with ORMLite and filled from the
 * container's app list XML. Saving an app with the same event ID replaces it.
 */
@Data
@DatabaseTable
public class JanusAppData implements Serializable {

	/**
	 * The event ID is the primary key. It is stored under the column name appEventID although the
	 * field is eventId, so queries must use the column name.
	 */
	@DatabaseField(id = true, columnName = "appEventID") private String eventId;
	@DatabaseField private String clientId;
	@DatabaseField private String client;
	@DatabaseField private String event;
	@DatabaseField private String eventKey;
	@DatabaseField private String city;
	@DatabaseField private String state;
	@DatabaseField private String country;
	@DatabaseField private String website;
	@DatabaseField private String dates;
	@DatabaseField private String datesShort;
	@DatabaseField private String containerShortDates;
	@DatabaseField private String start;
	@DatabaseField private String end;
	@DatabaseField private String sunrise;
	@DatabaseField private String sunset;
	@DatabaseField private String album;
	@DatabaseField private String containers;
	@DatabaseField private String containerFlag;
	@DatabaseField private String iconText;
	@DatabaseField private String isSandbox;
	@DatabaseField private String unlockCode;
	@DatabaseField private String eventscribeHide;
}
