/*
 * Maps one stored message or notification row to an ORMLite table, with every column kept as a
 * string. The guid is the primary key; the other screens look a row up by it, pass it between
 * activities as the "messageId" extra and mark flags such as bookmarked and viewed by writing "1"
 * or "0". Each row is scoped to an account through its appClientID and appEventID columns, which
 * the list screen filters on. It is Serializable, so an instance can travel inside an Intent or a
 * Bundle.
 */
package com.velnevio.mydefaultpname.messages;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class MessageData implements Serializable {

	/**
	 * Keeps the serialized form compatible for as long as this constant stays the same.
	 */
	private static transient final long serialVersionUID = 783020211329317773L;
	/**
	 * Seconds since the epoch, held as decimal text. The sender writes currentTimeMillis/1000, and
	 * the detail screen appends "000" to turn it back into milliseconds.
	 */
	@DatabaseField(columnName="sentUnixTimeStamp")	private String sentUnixTimeStamp = null;
	
	@DatabaseField(columnName="id")					private String id;
	@DatabaseField(columnName="from")				private String from = null;
	@DatabaseField(columnName="fromId")				private String fromId = null;
	@DatabaseField(columnName="to")					private String to = null;
	@DatabaseField(columnName="title")				private String title = null;
	@DatabaseField(columnName="msg")				private String msg = null;
	@DatabaseField(columnName="link")				private String link = null;
	@DatabaseField(columnName="image")				private String image = null;
	@DatabaseField(columnName="type")				private String type = null;
	// n=notification, m=message
	@DatabaseField(columnName = "guid", id = true)	private String guid = null;
	@DatabaseField(columnName="pronouns")			private String pronouns = null;

	/**
	 * Holds "1" when bookmarked and "0" otherwise, and is read through StringUtils.isTrue. The
	 * column defaults to "0".
	 */
	@DatabaseField(columnName = "bookmarked", defaultValue="0") private String bookmarked = null;
	/**
	 * Starts as "0", so a new object counts as unread until the detail screen, or the sender, sets
	 * it to "1".
	 */
	@DatabaseField(columnName = "viewed", defaultValue="0") private String viewed = "0";
	
	/**
	 * The ORM will not accept null for this column or the next one. The list screen matches both
	 * against the current account details.
	 */
	@DatabaseField(canBeNull = false, columnName="appEventID") private String appEventID = null;
	@DatabaseField(canBeNull = false, columnName="appClientID") private String appClientID = null;

	/**
	 * The no-argument constructor lets ORMLite create instances when it reads rows.
	 */
	public MessageData() {}
	
	public String getAppClientID() {
		return appClientID;
	}
	public String getAppEventID() {
		return appEventID;
	}

	public String getBookmarked() {
		return bookmarked;
	}
	public String getFrom() {
		return from;
	}
	public String getFromId() {
		return fromId;
	}
	public String getGuid() {
		return guid;
	}
	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getLink() {
		return link;
	}

	public String getMsg() {
		return msg;
	}

	public String getPronouns() {
		return pronouns;
	}

	public String getSentUnixTimeStamp() {
		return sentUnixTimeStamp;
	}

	public String getTitle() {
		return title;
	}

	public String getTo() {
		return to;
	}
	
	public String getType() {
		return type;
	}

	public String getViewed() {
		return viewed;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}
	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setBookmarked(String bookmarked) {
		this.bookmarked = bookmarked;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPronouns(String pronouns) {
		this.pronouns = pronouns;
	}

	public void setSentUnixTimeStamp(String sentUnixTimeStamp) {
		this.sentUnixTimeStamp = sentUnixTimeStamp;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setViewed(String viewed) {
		this.viewed = viewed;
	}
	
	
}
