package com.velnevio.mydefaultpname.tracks;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * A track is a group of sessions that are organized together.
 */
@Data
@ToString
@EqualsAndHashCode
public class TrackData implements Serializable {
	/**
	 * Fixed so serialized tracks stay readable as long as the field layout stays compatible.
	 */
	private static final long serialVersionUID = -4276624680140566136L;
	
	/**
	 * The identifier of a track
	 */
	@DatabaseField(id=true, columnName = "t")
	public String id = null;
	
	/**
	 * The change token of the track.
	 */
	@DatabaseField(columnName = "tT")
	public String changeToken = null;
	
	/**
	 * The number of the track
	 */
	@DatabaseField(columnName = "tN")
	public String trackNumber = null;
	
	/**
	 * The name of the track
	 */
	@DatabaseField(columnName = "tNa")
	public String trackName = null;
	
	/**
	 * The description of what's covered in a track
	 */
	@DatabaseField(columnName = "tD")
	public String trackDescription = null;
	
	/**
	 * The ID of the event the track belongs to
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;
	
	/**
	 * The ID used to identify the application client
	 */
	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;
}
