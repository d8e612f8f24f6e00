package com.velnevio.mydefaultpname.sync;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.io.Serializable;

/**
 * A change queued for upload to the event server: what changed (dataType, dataId), the data to post
 * and whether it went out ("1") or is pending ("0"), with its parameters and files.
 */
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

	@DatabaseField(columnName = "synced")
	private String synced;

	@ForeignCollectionField(eager = true)
	private ForeignCollection<SyncParam> paramCollection;

	@ForeignCollectionField(eager = true)
	private ForeignCollection<SyncFile> fileCollection;

	public int getId() {
		return id;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getPostData() {
		return postData;
	}

	public void setPostData(String postData) {
		this.postData = postData;
	}

	public String getSynced() {
		return synced;
	}

	public void setSynced(String synced) {
		this.synced = synced;
	}

	public ForeignCollection<SyncParam> getParamCollection() {
		return paramCollection;
	}

	public boolean hasParams() {
		return paramCollection != null && !paramCollection.isEmpty();
	}

	public ForeignCollection<SyncFile> getFileCollection() {
		return fileCollection;
	}
}
