/*
 * Persists one drawn stroke segment as an ORMLite row. A row holds its start and end points,
 * highlight and end-of-segment flags, a quality level, the owning event and client, a colour, and
 * an optional link to a NotesData row. doesIntersect hit-tests the segment against a line with a
 * tolerance band by delegating to PreferenceStore.linesIntersect.
 */
package com.velnevio.mydefaultpname.coords;

import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.j256.ormlite.field.DatabaseField;

import prefs.PreferenceStore;

import java.io.Serializable;

public class CoordsData implements Serializable {

	/**
	 * Assigned by ORMLite when the row is created, so a new object keeps 0 until it is saved.
	 */
	@DatabaseField(generatedId = true, columnName="id")
	private long id;
	
	@DatabaseField(columnName="downx") public float downx;
	@DatabaseField(columnName="downy") public float downy;
	@DatabaseField(columnName="upx") public float upx;
	@DatabaseField(columnName="upy") public float upy;
	@DatabaseField(columnName="isHighlight") public boolean isHighlight = false;
	@DatabaseField(columnName="endSegment") public boolean endSegment = false;
	@DatabaseField(columnName="quality") public int quality;
	
	/**
	 * Values declared for quality; neither constructor checks that quality is one of them.
	 */
	public static int NORMAL_QUALITY = 1;
	public static int HIGH_QUALITY = 2;
	
	/**
	 * The appEventID, appClientID and drawColor columns are declared NOT NULL, so an object built
	 * with the no-arg constructor needs these setters called before it is written.
	 */
	@DatabaseField(canBeNull = false, columnName="appEventID")
	private String appEventID = null;
	
	@DatabaseField(canBeNull = false, columnName="appClientID")
	private String appClientID = null;
	
	@DatabaseField(canBeNull = false, columnName="drawColor")
	private String drawColor = null;
	
	/**
	 * Stored as the NotesData id in notesData_id; ORMLite fills in only that id when reading,
	 * unless the foreign object is refreshed.
	 */
	@DatabaseField(columnName = "notesData_id", foreign = true)
	private NotesData notesData;
	
	

	public CoordsData(float downx, float downy, float upx, float upy,
			boolean isHighlight, boolean endSegment, int quality,
			String appEventID, String appClientID, String drawColor) {
		super();
		this.downx = downx;
		this.downy = downy;
		this.upx = upx;
		this.upy = upy;
		this.isHighlight = isHighlight;
		this.endSegment = endSegment;
		this.quality = quality;
		this.appEventID = appEventID;
		this.appClientID = appClientID;
		this.drawColor = drawColor;
	}
	
	/**
	 * No-arg constructor that ORMLite uses to build instances when reading rows.
	 */
	public CoordsData() {
		super();
	}

	
	// This function checks and returns true if the boundRect intersects the line made up from the downx,downy to upx,upy  
	public boolean doesIntersect(float startAreay1, float endAreay1, float startAreax1, float endAreax1) {
		
		// The parameters take y before x. For i from 0 to 19, both endpoints of the area line are
		// shifted by +i and then by -i on both axes, so a stroke within 19 units diagonally still
		// counts as a hit. Example: an area line from (100,50) to (200,50) at i=5 tests
		// (105,55)-(205,55) and (95,45)-(195,45) against the stroke.
		for(int i=0; i<20; i++) {
			float x2 = endAreax1+i;
			float y2 = endAreay1+i;
			float x1 = startAreax1 + i;
			float y1 = startAreay1 + i;
			
			if(PreferenceStore.linesIntersect(x1, x2, y1, y2, downx, downy, upx, upy)) {
				return true;
			}
			x2 = endAreax1-i;
			y2 = endAreay1-i;
			x1 = startAreax1 - i;
			y1 = startAreay1 - i; 
			
			if(PreferenceStore.linesIntersect(x1, x2, y1, y2, downx, downy, upx, upy)) {
				return true;
			}
			
		}
		
		return false;
		
	}

	public String getAppClientID() {
		return appClientID;
	}

	public String getAppEventID() {
		return appEventID;
	}
	
	public String getColor() {
		return drawColor;
	}

	public long getId() {
		return id;
	}

	/**
	 * @return the notesData
	 */
	public NotesData getNotesData() {
		return notesData;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}
	
	public void setColor(String drawColor)
	{
		this.drawColor = drawColor;
	}	

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * @param notesData the notesData to set
	 */
	public void setNotesData(NotesData notesData) {
		this.notesData = notesData;
	}

	@Override
	public String toString() {
		// Lists only the two points, leaving out the id, the flags and the owner fields.
		return "DownX: " + downx + "\n" + "DownY: " + downy + "\n" + "UpX: " + upx + "\n" + "UpY: " + upy;   
	}
	
	

}
