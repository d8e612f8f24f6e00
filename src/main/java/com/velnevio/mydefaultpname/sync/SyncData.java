/*
 * A queued upload record that owns two eager child collections, SyncParam and SyncFile rows that
 * point back at it by foreign key. ORMLite loads both collections whenever the record is read.
 * Lombok's @Data generates the accessors.
 */
package com.velnevio.mydefaultpname.sync;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.io.Serializable;

import lombok.Data;

/**
 * A change queued for upload to the event server: what changed (dataType, dataId), the data to post
 * and whether it went out ("1") or is pending ("0"), with its parameters and files.
 */
@Data
public class SyncData implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private int id;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "dataId")
	private String dataId;

	@DatabaseField(columnName = "dataType")
	private String dataType;

	@DatabaseField(columnName = "postData")
	private String postData;

	/**
	 * synced is text, so compare it with equals rather than parsing it.
	 */
	@DatabaseField(columnName = "synced")
	private String synced;

	/**
	 * The collection is filled only on records read through ORMLite; on an object built in code it
	 * stays null.
	 */
	@ForeignCollectionField(eager = true)
	private ForeignCollection<SyncParam> paramCollection;

	@ForeignCollectionField(eager = true)
	private ForeignCollection<SyncFile> fileCollection;

	public boolean hasParams() {
		// Returns false both when the collection is null and when it is empty.
		return paramCollection != null && !paramCollection.isEmpty();
	}
}
