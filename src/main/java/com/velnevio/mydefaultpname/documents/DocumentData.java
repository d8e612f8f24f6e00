/*
 * Persists a document entry through ORMLite, with its display text, grouping, ordering, colours,
 * status and a bookmark flag. Lombok generates the accessors and toString, plus equals and
 * hashCode over the listed fields. The bookmark is the only field handled as local data:
 * copyLocalData carries it over from another instance, and toggleBookmark flips it in memory.
 */
package com.velnevio.mydefaultpname.documents;

import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.List;

import app.util.StringUtils;

@lombok.Data
@lombok.EqualsAndHashCode(of = {"assets", "id", "appEventID", "appClientID", "title", "details", "buildCode", "group", "order", "status", "foregroundColor", "backgroundColor", "textColor", "groupForegroundColor", "groupBackgroundColor", "bookmarked", "shortTitle", "trackerId"})
public class DocumentData implements Serializable {

    public static final String ACTIVE_STATUS = "Active";
    
    // Has no DatabaseField, so assets are never stored in this table and stay null after a load
    // until they are set.
    List<DocumentAssetData> assets = null;
	
	// The primary key is supplied by the caller, not generated.
	@DatabaseField(id = true, columnName="id")
	private String id;

	@DatabaseField(canBeNull = false, columnName="appEventID")
	private String appEventID = null;
	
	@DatabaseField(canBeNull = false, columnName="appClientID")
	private String appClientID = null;

	@DatabaseField(columnName="title") private String title;
	@DatabaseField(columnName="details") private String details;
	@DatabaseField(columnName="buildCode") private String buildCode;
	@DatabaseField(columnName="group") private String group;
	// The column is named orderCol, while the field is named order.
	@DatabaseField(columnName="orderCol") private String order;
	@DatabaseField(columnName="status") private String status;
	@DatabaseField(columnName="foregroundColor") private String foregroundColor;
	@DatabaseField(columnName="backgroundColor") private String backgroundColor;
	@DatabaseField(columnName="textColor") private String textColor;
	@DatabaseField(columnName="groupForegroundColor") private String groupForegroundColor;
	@DatabaseField(columnName="groupBackgroundColor") private String groupBackgroundColor;
	// Kept as a string flag; toggleBookmark writes either "1" or "0".
	@DatabaseField(columnName="bookmarked") private String bookmarked;
	@DatabaseField(columnName="shortTitle") private String shortTitle;
	
	@DatabaseField(columnName="trackerId") private String trackerId = null;
	
	// Lombok's generated equals calls canEqual, so a subclass can narrow which objects compare as
	// equal.
	public boolean canEqual(Object o) {
		return o instanceof DocumentData;
	}
	
	/**
	 * Copies only the locally stored fields from another DocumentData.
	 */
	public void copyLocalData(DocumentData anotherDoc){
		this.setBookmarked(anotherDoc.getBookmarked());
	}
	
	/**
	 * Toggles the bookmark. Does not save it.
	 */
	public void toggleBookmark(){
		// Any value StringUtils.isTrue rejects counts as not bookmarked and becomes "1".
		if(StringUtils.isTrue(bookmarked))
			this.bookmarked = "0";
		else 
			this.bookmarked = "1";
	}
    
	
    
}
