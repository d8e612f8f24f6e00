/*
 * ORMLite row for a lead, with Lombok accessors and a transform that copies every column into the
 * Lead model field for field. The database generates localId, while id is a separate string.
 * eventId is stored in the appEventID column, the same column name the other tables use. sync is a
 * nullable Boolean mapped to isSync, and transform turns a null there into false; the four
 * per-part flags are primitives that default to false.
 */
package com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik;

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Data;

/**
 * A scanned lead as stored on the device. id is the server's lead id, null until the lead is
 * submitted; each part (questions, rating, tags, notes, the lead itself) has its own sync flag.
 */
@Data
@DatabaseTable
public class LeadEntity implements Serializable {

	@DatabaseField(generatedId = true) private long localId;
	@DatabaseField private String id;
	/**
	 * The Java name differs from the column, so query builders must use "appEventID".
	 */
	@DatabaseField(columnName = "appEventID") private String eventId;
	@DatabaseField private String clientId;
	@DatabaseField private String accountID;
	@DatabaseField private String leadDateScanned;
	@DatabaseField private String fn;
	@DatabaseField private String ln;
	@DatabaseField private String fulln;
	@DatabaseField private String fulln2;
	@DatabaseField private String suff;
	@DatabaseField private String cred;
	@DatabaseField private String pos;
	@DatabaseField private String org;
	@DatabaseField private String city;
	@DatabaseField private String state;
	@DatabaseField private String country;
	@DatabaseField private String cell;
	@DatabaseField private String office;
	@DatabaseField private String email;
	@DatabaseField private String bio;
	@DatabaseField private String lin;
	@DatabaseField private String fb;
	@DatabaseField private String twitter;
	@DatabaseField private String web;
	@DatabaseField private String pronouns;
	@DatabaseField private String photoURL;
	@DatabaseField private String photoDeleteFlag;
	@DatabaseField private Integer stars;
	@DatabaseField private String tags;
	@DatabaseField private String notes;
	@DatabaseField private String answersJson;
	/**
	 * Boxed, so a lead built in code, as AppUser.toLeadEntity does, holds null here until it is
	 * set.
	 */
	@DatabaseField(columnName = "isSync") private Boolean sync;
	/**
	 * Lombok names the accessors of these primitive flags isQuestionsSync and setQuestionsSync,
	 * which Kotlin sees as an isQuestionsSync property. The Boolean sync gets getSync instead.
	 */
	@DatabaseField(columnName = "isQuestionsSync") private boolean questionsSync;
	@DatabaseField(columnName = "isRatingSync") private boolean ratingSync;
	@DatabaseField(columnName = "isTagsSync") private boolean tagsSync;
	@DatabaseField(columnName = "isNotesSync") private boolean notesSync;

	/** The lead as the screens use it. */
	public Lead transform() {
		Lead lead = new Lead();
		lead.setLocalId(localId);
		lead.setId(id);
		lead.setEventId(eventId);
		lead.setClientId(clientId);
		lead.setAccountID(accountID);
		lead.setLeadDateScanned(leadDateScanned);
		lead.setFn(fn);
		lead.setLn(ln);
		lead.setFulln(fulln);
		lead.setFulln2(fulln2);
		lead.setSuff(suff);
		lead.setCred(cred);
		lead.setPos(pos);
		lead.setOrg(org);
		lead.setCity(city);
		lead.setState(state);
		lead.setCountry(country);
		lead.setCell(cell);
		lead.setOffice(office);
		lead.setEmail(email);
		lead.setBio(bio);
		lead.setLin(lin);
		lead.setFb(fb);
		lead.setTwitter(twitter);
		lead.setWeb(web);
		lead.setPronouns(pronouns);
		lead.setPhotoURL(photoURL);
		lead.setPhotoDeleteFlag(photoDeleteFlag);
		lead.setStars(stars);
		lead.setTags(tags);
		lead.setNotes(notes);
		lead.setAnswersJson(answersJson);
		// Boolean.TRUE.equals maps both null and false to false without unboxing a null.
		lead.setSync(Boolean.TRUE.equals(sync));
		lead.setQuestionsSync(questionsSync);
		lead.setRatingSync(ratingSync);
		lead.setTagsSync(tagsSync);
		lead.setNotesSync(notesSync);
		return lead;
	}
}
