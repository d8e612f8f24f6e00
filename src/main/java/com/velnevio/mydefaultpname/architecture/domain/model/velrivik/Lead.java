/*
 * A mutable lead model with Lombok accessors that moves to and from storage. transform builds a
 * new LeadEntity from every field, and copy overwrites this lead with another lead's fields.
 * getLeadAnswerList parses the answers text with Gson on each call. The five sync flags pass
 * through unchanged in both directions.
 */
package com.velnevio.mydefaultpname.architecture.domain.model.velrivik;

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A scanned lead as the lead list, profile and edit screens use it; LeadEntity is its stored form.
 */
@Data
public class Lead implements Serializable {

	private long localId;
	/**
	 * id is the server id, kept apart from localId; a lead may lack id until it has been synced.
	 */
	private String id;
	private String eventId;
	private String clientId;
	private String accountID;
	private String leadDateScanned;
	private String fn;
	private String ln;
	private String fulln;
	private String fulln2;
	private String suff;
	private String cred;
	private String pos;
	private String org;
	private String city;
	private String state;
	private String country;
	private String cell;
	private String office;
	private String email;
	private String bio;
	private String lin;
	private String fb;
	private String twitter;
	private String web;
	private String pronouns;
	private String photoURL;
	private String photoDeleteFlag;
	/**
	 * stars is an Integer and may be null; the profile screen shows a null rating as 0 stars.
	 */
	private Integer stars;
	private String tags;
	private String notes;
	private String answersJson;
	private boolean sync;
	private boolean questionsSync;
	private boolean ratingSync;
	private boolean tagsSync;
	private boolean notesSync;

	/** Takes over every field of the given lead, e.g. the stored copy of this lead after an edit. */
	public void copy(Lead other) {
		// Every field is a primitive, a String or an Integer, so after this the two leads share no
		// object through which a change to one shows in the other. A new field must be added here
		// and in transform, or it is dropped.
		localId = other.localId;
		id = other.id;
		eventId = other.eventId;
		clientId = other.clientId;
		accountID = other.accountID;
		leadDateScanned = other.leadDateScanned;
		fn = other.fn;
		ln = other.ln;
		fulln = other.fulln;
		fulln2 = other.fulln2;
		suff = other.suff;
		cred = other.cred;
		pos = other.pos;
		org = other.org;
		city = other.city;
		state = other.state;
		country = other.country;
		cell = other.cell;
		office = other.office;
		email = other.email;
		bio = other.bio;
		lin = other.lin;
		fb = other.fb;
		twitter = other.twitter;
		web = other.web;
		pronouns = other.pronouns;
		photoURL = other.photoURL;
		photoDeleteFlag = other.photoDeleteFlag;
		stars = other.stars;
		tags = other.tags;
		notes = other.notes;
		answersJson = other.answersJson;
		sync = other.sync;
		questionsSync = other.questionsSync;
		ratingSync = other.ratingSync;
		tagsSync = other.tagsSync;
		notesSync = other.notesSync;
	}

	/** The answers stored in answersJson (as the questions screen saves them), or null when none are. */
	public List<LeadAnswer> getLeadAnswerList() {
		// Both null and empty text give null rather than an empty list, so callers must check for
		// null. The text "[]" gives an empty list.
		if (answersJson == null || answersJson.isEmpty()) {
			return null;
		}
		// The anonymous TypeToken subclass keeps the element type, so Gson builds LeadAnswer
		// objects. Malformed text makes Gson throw JsonSyntaxException.
		return new Gson().fromJson(answersJson, new TypeToken<List<LeadAnswer>>() {}.getType());
	}

	/** The stored form of this lead, for saving it back. */
	public LeadEntity transform() {
		// Each call makes a new entity and the lead keeps no link to it, so later changes to the
		// lead need another transform.
		LeadEntity entity = new LeadEntity();
		entity.setLocalId(localId);
		entity.setId(id);
		entity.setEventId(eventId);
		entity.setClientId(clientId);
		entity.setAccountID(accountID);
		entity.setLeadDateScanned(leadDateScanned);
		entity.setFn(fn);
		entity.setLn(ln);
		entity.setFulln(fulln);
		entity.setFulln2(fulln2);
		entity.setSuff(suff);
		entity.setCred(cred);
		entity.setPos(pos);
		entity.setOrg(org);
		entity.setCity(city);
		entity.setState(state);
		entity.setCountry(country);
		entity.setCell(cell);
		entity.setOffice(office);
		entity.setEmail(email);
		entity.setBio(bio);
		entity.setLin(lin);
		entity.setFb(fb);
		entity.setTwitter(twitter);
		entity.setWeb(web);
		entity.setPronouns(pronouns);
		entity.setPhotoURL(photoURL);
		entity.setPhotoDeleteFlag(photoDeleteFlag);
		entity.setStars(stars);
		entity.setTags(tags);
		entity.setNotes(notes);
		entity.setAnswersJson(answersJson);
		entity.setSync(sync);
		entity.setQuestionsSync(questionsSync);
		entity.setRatingSync(ratingSync);
		entity.setTagsSync(tagsSync);
		entity.setNotesSync(notesSync);
		return entity;
	}
}
