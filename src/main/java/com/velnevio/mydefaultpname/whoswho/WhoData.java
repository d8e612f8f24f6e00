/*
 * Maps one who's-who row for ORMLite, with Lombok accessors. Several Java names (whoFN, whoLN,
 * whoORG, whoPhoto) differ from their column names (firstName, lastName, organization, photo), so
 * queries must use the column names. Besides the stored strings, it offers two derived reads: the
 * bookmark flag and the list of filled custom fields.
 */
package com.velnevio.mydefaultpname.whoswho;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * One who's-who person of the event, parsed from the who feed and stored with ORMLite. Flags are "1"/"0" strings.
 */
@Data
public class WhoData implements Serializable {

	/**
	 * A plain id column rather than a generated one, so it must be set before the row is created;
	 * it is also the key that updates and deletes match on.
	 */
	@DatabaseField(columnName = "id", id = true)
	private String whoID = null;
	@DatabaseField(columnName = "appEventID")
	private String appEventId = null;
	@DatabaseField(columnName = "firstName")
	private String whoFN = null;
	@DatabaseField(columnName = "whoMI")
	private String whoMI = null;
	@DatabaseField(columnName = "lastName")
	private String whoLN = null;
	@DatabaseField(columnName = "whoSU")
	private String whoSU = null;
	@DatabaseField(columnName = "whoCR")
	private String whoCR = null;
	@DatabaseField(columnName = "whoPO")
	private String whoPO = null;
	@DatabaseField(columnName = "organization")
	private String whoORG = null;
	@DatabaseField(columnName = "whoEmail")
	private String whoEmail = null;
	@DatabaseField(columnName = "specialty")
	private String whoSpecialty = null;
	@DatabaseField(columnName = "photo")
	private String whoPhoto = null;
	@DatabaseField(columnName = "whoC1")
	private String whoC1 = null;
	@DatabaseField(columnName = "whoC2")
	private String whoC2 = null;
	@DatabaseField(columnName = "whoC3")
	private String whoC3 = null;
	@DatabaseField(columnName = "whoC4")
	private String whoC4 = null;
	@DatabaseField(columnName = "whoC5")
	private String whoC5 = null;
	@DatabaseField(columnName = "whoC6")
	private String whoC6 = null;
	@DatabaseField(columnName = "whoC7")
	private String whoC7 = null;
	@DatabaseField(columnName = "whoC8")
	private String whoC8 = null;
	@DatabaseField(columnName = "whoC9")
	private String whoC9 = null;
	@DatabaseField(columnName = "whoC10")
	private String whoC10 = null;
	@DatabaseField(columnName = "whoAdd1")
	private String whoAdd1 = null;
	@DatabaseField(columnName = "whoAdd2")
	private String whoAdd2 = null;
	@DatabaseField(columnName = "whoAdd3")
	private String whoAdd3 = null;
	@DatabaseField(columnName = "whoCity")
	private String whoCity = null;
	@DatabaseField(columnName = "whoST")
	private String whoST = null;
	@DatabaseField(columnName = "whoZip")
	private String whoZip = null;
	@DatabaseField(columnName = "country")
	private String whoCountry = null;
	@DatabaseField(columnName = "whoBio")
	private String whoBio = null;
	@DatabaseField(columnName = "whoTel")
	private String whoTel = null;
	@DatabaseField(columnName = "whoCell")
	private String whoCell = null;
	@DatabaseField(columnName = "whoLI")
	private String whoLI = null;
	@DatabaseField(columnName = "whoFB")
	private String whoFB = null;
	@DatabaseField(columnName = "whoTW")
	private String whoTW = null;
	/**
	 * Stored as a string; isBookmarked treats only "1" as bookmarked.
	 */
	@DatabaseField(columnName = "bookmarked")
	private String bookmarked = null;
	/**
	 * A real boolean column, unlike the string flags.
	 */
	@DatabaseField(columnName = "addedToContacts")
	private boolean addedToContacts;

	/**
	 * Gives the boolean a get-prefixed getter; Lombok's own getter for a boolean field uses the is
	 * prefix.
	 */
	public boolean getAddedToContacts() {
		return addedToContacts;
	}

	public boolean isBookmarked() {
		// Null, "0" and any other value read as not bookmarked.
		return "1".equals(bookmarked);
	}

	/**
	 * The custom fields whoC1 to whoC10 that hold a value, in order.
	 */
	public List<String> getWhoWhosCustomFields() {
		List<String> fields = new ArrayList<String>();
		// Example: whoC1 "Chair", whoC2 null, whoC3 "  " and whoC4 "Board" give ["Chair",
		// "Board"]. Blank values are dropped, and the values that are kept are not trimmed.
		for (String field : new String[]{whoC1, whoC2, whoC3, whoC4, whoC5, whoC6, whoC7, whoC8, whoC9, whoC10}) {
			if (field != null && field.trim().length() > 0) {
				fields.add(field);
			}
		}
		// Always a new list, which is empty when no custom field has a value.
		return fields;
	}
}
