/*
 * Subclasses supply the share texts and the item's event, id and type. The three concrete methods
 * at the end are defaults a subclass may override; they give no recipients, no PDF and a null PDF
 * URL.
 */
package com.velnevio.mydefaultpname.bitly;

import java.io.File;
import java.io.Serializable;

/**
 * What an item offers to the share screen: the texts for e-mail, Facebook and Twitter, an optional
 * file or photo, and the item's identity for the short link.
 */
public abstract class ShareableImpl implements Serializable {

	public abstract String getAppEventId();

	public abstract String getDataId();

	public abstract String getDataType();

	public abstract String getEmailSubject();

	public abstract String getEmailBody();

	public abstract boolean hasFacebookImage();

	public abstract String getFacebookExtra();

	public abstract String getTweetExtra();

	public abstract boolean hasPhotoRoll();

	public abstract File getShareFile();

	/**
	 * A subclass passes through getSerializableExtra only if the BitlyData and every other field
	 * it keeps are Serializable too.
	 */
	public abstract void setBitlyData(BitlyData bitlyData);

	/** The addresses the share e-mail is sent to; items that name none leave it empty. */
	public String[] getEmailsTo() {
		return new String[0];
	}

	/** Whether the item's PDF goes with the share. */
	public boolean hasPDF() {
		return false;
	}

	/** The URL of the item's PDF, where hasPDF. */
	public String getPdf() {
		return null;
	}
}
