/*
 * ORMLite row with Lombok accessors that ties a licence id to an event, client and account; the
 * generated localId is only the row key. transform wraps the licence id alone into LicenseData and
 * drops the other columns.
 */
package com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik;

import app.leads.LicenseData;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Data;

/**
 * The lead retrieval licence the server granted to one account of an event, kept so that later
 * runs find it without asking the server again.
 */
@Data
@DatabaseTable
public class VelriVikLicenseEntity implements Serializable {

	@DatabaseField(generatedId = true) private long localId;
	@DatabaseField private String eventId;
	@DatabaseField private String clientId;
	@DatabaseField private String accountId;
	@DatabaseField private int licenseId;

	/** The licence as the screens use it. */
	public LicenseData transform() {
		return new LicenseData(licenseId);
	}
}
