/*
 * Holds one consent form per id: the texts and labels a consent screen shows, with the event and
 * client they belong to. Lombok supplies the accessors, equals and hashCode.
 */
package com.velnevio.mydefaultpname.gdpr;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Data;

/**
 * The event's GDPR consent form, stored with ORMLite and filled from the consent form XML.
 */
@Data
@DatabaseTable
public class GdprData implements Serializable {

	/**
	 * Primary key, so a stored form is found, updated or deleted by its id.
	 */
	@DatabaseField(id = true) private String id;
	@DatabaseField private String appEventID;
	@DatabaseField private String appClientID;
	@DatabaseField private String title;
	@DatabaseField private String instructions;
	@DatabaseField private String buttonLabel;
	@DatabaseField private String summary;
	@DatabaseField private String consentAgreement;
	@DatabaseField private String fullText;
	@DatabaseField private String labelSummary;
	@DatabaseField private String labelFullText;
	@DatabaseField private String labelConsent;
}
