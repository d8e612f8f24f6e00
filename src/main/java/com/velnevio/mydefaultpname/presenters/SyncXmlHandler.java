/*
 * A SAX handler that turns one XML sync response into database rows, with the fixed mode choosing
 * the record type: 0 PresenterData, 1 WhoData, 2 ExhibitorNotesData, 3 TaskData, 4
 * AchievementData, any other value PlayerData. startDocument creates an empty buffer and a typed
 * items list. startElement opens a new current record when a record element begins. endElement
 * reads and empties the buffer, sets the matching field on current, and appends current to items
 * when its record element closes. When the enclosing list element closes, the collected items are
 * saved and, in every mode except 1, stored rows for this event that are missing from the parsed
 * ids are deleted.
 */
package com.velnevio.mydefaultpname.presenters;

import android.content.Context;

import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import com.velnevio.mydefaultpname.tasks.players.PlayerData;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import app.achievements.AchievementBatchSave;
import app.achievements.AchievementDaoHelper;
import s5.AppInfoDao;
import app.db.DatabaseHelper;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import app.notes.ExhibitorNotesSaver;
import players.PlayerBatchSave;
import app.dao.EventEntityDao;
import app.tasks.SaveTasksTask;
import h9.SearchSuggestionHelper;
import who.WhoBatchSave;
import xml.BaseXmlHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import app.helpers.DeviceInfo;

public final class SyncXmlHandler extends BaseXmlHandler {

	/**
	 * Record now being filled. It is cast to the mode's record type, and that type never changes
	 * because mode is final.
	 */
	public Serializable current;
	/**
	 * True between a record's start and end tags. Field elements are only applied while it is set.
	 * Closing the list element does not reset it.
	 */
	public boolean inElement = false;
	/**
	 * Raw list of parsed records. It is created by startDocument, so parsing with no startDocument
	 * call fails with a NullPointerException at the first add. The delete/save helpers assign it
	 * unchecked to their typed lists.
	 */
	public ArrayList items;
	/**
	 * Chosen once in the constructor. It drives the same switch in startDocument, startElement and
	 * endElement, so the three always agree on the record type.
	 */
	public final int mode;

	/**
	 * The context and conference go to BaseXmlHandler, and the handler later reads them through
	 * the inherited context and conference fields.
	 */
	public SyncXmlHandler(Context context, Conference conf, int mode) {
		super(context, conf);

		this.mode = mode;
	}

	/**
	 * Handles element ends in mode 3. A closing taskList triggers deleteStaleTasks, a closing task
	 * appends current to items, and any other element inside a task sets one field. Known tags are
	 * Base64-decoded through DeviceInfo first.
	 */
	private final void endTaskElement(String uri, String name, String qName) {
		try {
			// Every branch reads and then empties the buffer, unrecognised names included, so the
			// next element's text starts from nothing.
			String value = this.buffer.toString();
			this.buffer.setLength(0);

			// Exceptions from deleteStaleTasks end up in the catch below, so a failed delete is
			// only printed and the parse goes on.
			if (name.equals("taskList")) {
				deleteStaleTasks();
			} else if (name.equals("task")) {
				inElement = false;
				this.items.add((TaskData) current);
			} else if (inElement) {

					// Tag names must match exactly and are case-sensitive; "Title" would fall
					// through to setProperty.
					if (name.equals("id")) {
						((TaskData) current).setId(DeviceInfo.decodeBase64(value));
					} else if (name.equals("exid")) {
						((TaskData) current).setExid(DeviceInfo.decodeBase64(value));
					} else if (name.equals("level")) {
						((TaskData) current).setLevel(DeviceInfo.decodeBase64(value));
					} else if (name.equals("group")) {
						((TaskData) current).setGroup(DeviceInfo.decodeBase64(value));
					} else if (name.equals("order")) {
						((TaskData) current).setOrder(DeviceInfo.decodeBase64(value));
					} else if (name.equals("tType")) {
						((TaskData) current).setTType(DeviceInfo.decodeBase64(value));
					} else if (name.equals("logo")) {
						((TaskData) current).setLogo(DeviceInfo.decodeBase64(value));
					} else if (name.equals("points")) {
						((TaskData) current).setPoints(DeviceInfo.decodeBase64(value));
					} else if (name.equals("timer")) {
						((TaskData) current).setTimer(DeviceInfo.decodeBase64(value));
					} else if (name.equals("title")) {
						((TaskData) current).setTitle(DeviceInfo.decodeBase64(value));
					} else if (name.equals("QRScanMode")) {
						((TaskData) current).setQRScanMode(DeviceInfo.decodeBase64(value));
					} else if (name.equals("isNewFlag")) {
						((TaskData) current).setIsNewFlag(DeviceInfo.decodeBase64(value));
					} else if (name.equals("instructions")) {
						((TaskData) current).setInstructions(DeviceInfo.decodeBase64(value));
					} else if (name.equals("question")) {
						((TaskData) current).setQuestion(DeviceInfo.decodeBase64(value));
					} else if (name.equals("bgColorHex")) {
						((TaskData) current).setBgColorHex(DeviceInfo.decodeBase64(value));
					} else if (name.equals("titleColorHex")) {
						((TaskData) current).setTitleColorHex(DeviceInfo.decodeBase64(value));
					} else if (name.equals("questionColorHex")) {
						((TaskData) current).setQuestionColorHex(DeviceInfo.decodeBase64(value));
					} else if (name.equals("waitResponse")) {
						((TaskData) current).setWaitResponse(DeviceInfo.decodeBase64(value));
					} else if (name.equals("taskType")) {
						((TaskData) current).setTaskType(DeviceInfo.decodeBase64(value));
					} else if (name.equals("banner")) {
						((TaskData) current).setBanner(DeviceInfo.decodeBase64(value));
					} else if (name.equals("answers")) {
						((TaskData) current).setAnswers(DeviceInfo.decodeBase64(value));
					} else if (name.equals("correct")) {
						((TaskData) current).setCorrect(DeviceInfo.decodeBase64(value));
					} else if (name.equals("scanned")) {
						((TaskData) current).setScanned(DeviceInfo.decodeBase64(value));
					}
					else if (name.equals("failedTime")) {
						((TaskData) current).setFailedTime(DeviceInfo.decodeBase64(value));
					}
					else if (name.equals("hideTitle")) {
						((TaskData) current).setHideTitle(DeviceInfo.decodeBase64(value));
					} else if (name.equals("ansOption")) {
						((TaskData) current).setAnsOption(DeviceInfo.decodeBase64(value));
					} else {
						// Tags not listed go to the generic setter with the raw, undecoded buffer
						// text.
						BaseXmlHandler.setProperty((TaskData) current, name, value);
					}
			}
		} catch (Exception e) {
			// One field that fails to decode or set is skipped and logged, and later fields of the
			// same task are still applied.
			e.printStackTrace();
		}
	}

	/**
	 * Deletes every achievement row of this event whose id is not in the parsed list, then
	 * batch-saves the parsed list. Rows are matched by event only, not by client. An empty list is
	 * not treated as "delete nothing": notIn with an empty list may match every row of the event
	 * or be rejected by the query builder. A SQLException from the delete propagates, and a
	 * failure in the batch save is thrown as a SQLException.
	 */
	public void deleteStaleAchievements() throws SQLException {
		
		// Each call builds a new helper, and its dao is used for both the delete and the save.
		AchievementDaoHelper achieveDaoHelper = new AchievementDaoHelper(context);
		ArrayList<AchievementData> newItems = items;
		String eventId = conference.getEventId();
		
		List<String> newItemIds = new ArrayList<String>();		
		for (AchievementData item : newItems) {
			newItemIds.add(item.getId());
		}
		
		Dao<AchievementData, String> achieveDao = achieveDaoHelper.dao;
		QueryBuilder<AchievementData, String> qbString = achieveDao.queryBuilder();
		// Example: parsed ids [a1, a2] with stored rows a1, a3 for the event. Only a3 matches and
		// is removed, and a1 is then overwritten by the save.
		qbString.where().eq("appEventID", eventId).and().notIn("id", newItemIds);
		// The matching rows are queried first and then deleted as objects, which takes two
		// database round trips.
		achieveDao.delete(achieveDao.query(qbString.prepare()));
		
		try {
			// ORMLite's callBatchTasks runs AchievementBatchSave over the whole list as one batch.
			achieveDaoHelper.dao.callBatchTasks(new AchievementBatchSave(achieveDaoHelper, newItems));
		} catch (Exception e) {
			throw new SQLException(e);
			
		}
		
	}

	/**
	 * Dispatches each closing tag by mode. Modes 0 and 1 catch only around their database calls,
	 * so an exception thrown by a field setter in those modes leaves this method.
	 */
	@Override
	public final void endElement(String uri, String name, String qName) {
		// A local copy of the inherited conference field that the mode 0 and default branches use.
		Conference conference = this.conference;
		switch (mode) {
		case 0: {
			String value = this.buffer.toString();
			this.buffer.setLength(0);

			// The closing list tag runs the save first and the cleanup second. The cleanup keeps
			// every parsed id, so the new rows survive it.
			if (name.equals("presenterInformation")) {
				PresenterLoader presLoader = new PresenterLoader(context, conference);
				ArrayList<PresenterData> newItems = items;
				
				try {
					// A failed save is swallowed with no logging, and the delete below still runs.
					presLoader.getPresenterDao().callBatchTasks(new PresenterSaveTask(presLoader, newItems));
				} catch (Exception e) {
					
				}
				
				ArrayList<PresenterData> newPresenters = items;
				Conference conf = presLoader.conference;
				// A raw cast is used to give the presenter DAO the typed generic form that the
				// query builder needs.
				Dao<PresenterData, String> dao = (Dao) presLoader.getPresenterDao();
				List<String> newPresenterIds = new ArrayList<String>();
				for (PresenterData item : newPresenters) {
					newPresenterIds.add(item.getId());
				}
				try {
					QueryBuilder<PresenterData, String> qb = dao.queryBuilder();
					// Unlike the other modes, rows are matched on both client and event here.
					// Example: parsed ids [p1] with stored p1 and p2 for this client and event
					// removes only p2. Rows of other events are untouched.
					qb.where().eq("appClientID", conf.getClientId()).and().eq("appEventID", conf.getEventId()).and().notIn("presenterID", newPresenterIds);
					dao.delete(dao.query(qb.prepare()));
				}
				catch (SQLException e) {
					
				}
			} else if (name.equals("presenterData")) {
				// Closing presenterData finishes the record, so the fields that follow it are no
				// longer applied until the next one opens.
				inElement = false;
				this.items.add((PresenterData) current);
			} else if (inElement) {
				// The value is decoded once for every tag that reaches this branch, including tags
				// that end up in setProperty or are ignored, but setProperty receives the raw
				// value.
				String item = DeviceInfo.decodeBase64(value);
				if (name.equals("id")) {
					((PresenterData) current).setId(item);
				} else if (name.equals("changeToken")) {
					((PresenterData) current).setChangeToken(item);
				} else if (name.equals("pre")) {
					((PresenterData) current).setPre(item);
				} else if (name.equals("fn")) {
					((PresenterData) current).setFn(item);
				} else if (name.equals("mi")) {
					((PresenterData) current).setMi(item);
				} else if (name.equals("ln")) {
					((PresenterData) current).setLn(item);
				} else if (name.equals("suff")) {
					((PresenterData) current).setSuff(item);
				} else if (name.equals("cred")) {
					((PresenterData) current).setCred(item);
				} else if (name.equals("pos")) {
					((PresenterData) current).setPos(item);
				} else if (name.equals("org")) {
					((PresenterData) current).setOrg(item);
				} else if (name.equals("bio")) {
					((PresenterData) current).setBio(item);
				} else if (name.equals("fulln")) {
					((PresenterData) current).setFulln(item);
				} else if (name.equals("fulln2")) {
					((PresenterData) current).setFulln2(item);
				} else if (name.equals("photo")) {
					((PresenterData) current).setPhoto(item);
				} else if (name.equals("syncStamp")) {
					((PresenterData) current).setSyncStamp(item);
				} else if (name.equals("city")) {
					((PresenterData) current).setCity(item);
				} else if (name.equals("state")) {
					((PresenterData) current).setState(item);
				} else if (name.equals("country")) {
					((PresenterData) current).setCountry(item);
				} else if (name.equals("bookmarked")) {
					((PresenterData) current).setBookmarked(item);
				} else if (name.equals("email")) {
					((PresenterData) current).setEmail(item);
				} else if (name.equals("twitter")) {
					((PresenterData) current).setTwitter(item);
				} else if (name.equals("twithand")) {
					((PresenterData) current).setTwithand(item);
				} else if (name.equals("fb")) {
					((PresenterData) current).setFb(item);
				} else if (name.equals("lin")) {
					((PresenterData) current).setLin(item);
				} else if (name.equals("inst")) {
					((PresenterData) current).setInst(item);
				} else if (name.equals("pint")) {
					((PresenterData) current).setPint(item);
				}
				else if(name.equals("youtube")) {
					((PresenterData) current).setYoutube(item);
				}
				else if(name.equals("gplus")) {
					((PresenterData) current).setGplus(item);
				} else if (name.equals("web")) {
					((PresenterData) current).setWeb(item);
				} else if (name.equals("web2")) {
					((PresenterData) current).setWeb2(item);
				} else if (name.equals("blog")) {
					((PresenterData) current).setBlog(item);
				} else if (name.equals("addedToContacts")) {
					((PresenterData) current).setAddedToContacts(item);
				} else if (name.equals("hid")) {
					((PresenterData) current).setHid(item);
				} else if (name.equals("cell")) {
					((PresenterData) current).setCellPhone(item);
				} else if (name.equals("userName")) {
					((PresenterData) current).setUsername(item);
				} else if (name.equals("cellShare")) {
					((PresenterData) current).setCellSharePhone(item);
				} else if (name.equals("notes")) {
					((PresenterData) current).setNotes(item);
				} else if (name.equals("vip")) {
					((PresenterData) current).setVip(item);
				} else if (name.equals("vipNotes")) {
					((PresenterData) current).setVipNotes(item);
				} else if (name.equals("photoURL")) {
					// photoURL is ignored
					;
				} else if (name.equals("pronouns")) {
					((PresenterData) current).setPronouns(item);
				} else {
					// Unlisted tags are set by name from the undecoded text.
					BaseXmlHandler.setProperty((PresenterData) current, name, value);
				}
			}

			break;
		}
		case 1: {
			String value = buffer.toString();
			buffer.setLength(0);

			// The parsed people are only saved in this mode; no stored row is deleted, so records
			// missing from the response stay in the table.
			if (name.equals("whoData")) {
				SearchSuggestionHelper whoHelper = new SearchSuggestionHelper(context,
						conference);

				ArrayList<WhoData> newItems = items;

				try {
					// A failed save is swallowed with no logging.
					whoHelper.dao.callBatchTasks(new WhoBatchSave(whoHelper, newItems));
				} catch (Exception e) {
					
				}

			} else if (name.equals("who")) {
				inElement = false;
				// Records are appended in document order. The WhoBatchSave task receives this same
				// list when whoData closes.
				items.add((WhoData) current);
			} else if (inElement) {
				// An appEventId element overrides the event id preset in startElement.
				if (name.equals("whoID")) {
					((WhoData) current).setWhoID(DeviceInfo.decodeBase64(value));
				} else if (name.equals("appEventId")) {
					((WhoData) current).setAppEventId(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoFN")) {
					((WhoData) current).setWhoFN(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoMI")) {
					((WhoData) current).setWhoMI(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoLN")) {
					((WhoData) current).setWhoLN(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoSU")) {
					((WhoData) current).setWhoSU(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoCR")) {
					((WhoData) current).setWhoCR(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoPO")) {
					((WhoData) current).setWhoPO(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoORG")) {
					((WhoData) current).setWhoORG(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoEmail")) {
					((WhoData) current).setWhoEmail(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoSpecialty")) {
					((WhoData) current).setWhoSpecialty(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoPhoto")) {
					((WhoData) current).setWhoPhoto(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoC1")) {
					((WhoData) current).setWhoC1(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoC2")) {
					((WhoData) current).setWhoC2(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoC3")) {
					((WhoData) current).setWhoC3(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoC4")) {
					((WhoData) current).setWhoC4(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoC5")) {
					((WhoData) current).setWhoC5(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoC6")) {
					((WhoData) current).setWhoC6(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoC7")) {
					((WhoData) current).setWhoC7(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoC8")) {
					((WhoData) current).setWhoC8(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoC9")) {
					((WhoData) current).setWhoC9(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoC10")) {
					((WhoData) current).setWhoC10(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoAdd1")) {
					((WhoData) current).setWhoAdd1(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoAdd2")) {
					((WhoData) current).setWhoAdd2(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoAdd3")) {
					((WhoData) current).setWhoAdd3(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoCity")) {
					((WhoData) current).setWhoCity(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoST")) {
					((WhoData) current).setWhoST(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoZip")) {
					((WhoData) current).setWhoZip(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoCountry")) {
					((WhoData) current).setWhoCountry(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoBio")) {
					((WhoData) current).setWhoBio(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoTel")) {
					((WhoData) current).setWhoTel(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoCell")) {
					((WhoData) current).setWhoCell(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoLI")) {
					((WhoData) current).setWhoLI(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoFB")) {
					((WhoData) current).setWhoFB(DeviceInfo.decodeBase64(value));
				} else if (name.equals("whoTW")) {
					((WhoData) current).setWhoTW(DeviceInfo.decodeBase64(value));
				} else if (name.equals("bookmarked")) {
					((WhoData) current).setBookmarked(DeviceInfo.decodeBase64(value));
				} else if (name.equals("validationToken")) {
					// validationToken is ignored
				} else {
					// Undecoded text goes to the generic setter.
					BaseXmlHandler.setProperty((WhoData) current, name, value);
				}
			}
			break;
		}
		case 2:
			// One try covers the whole branch, so a failure in a setter or in
			// deleteStaleExhibitorNotes is printed and parsing continues.
			try {
				String value = buffer.toString();
				buffer.setLength(0);
				
				// A closing exNotes replaces the notes: ids recorded as synced are deleted and
				// then the parsed notes are saved.
				if (name.equals("exNotes")) {
					deleteStaleExhibitorNotes();
				} else if (name.equals("exNote")) {
					inElement = false;
					// The client and event ids set at the start of the record remain unless child
					// elements override them.
					items.add((ExhibitorNotesData) current);
				} else if (inElement) {
					if (name.equals("notesID")) {
						((ExhibitorNotesData) current).setNotesID(DeviceInfo.decodeBase64(value));
					} else if (name.equals("notesUNIXstamp")) {
						((ExhibitorNotesData) current).setNotesUNIXstamp(DeviceInfo.decodeBase64(value));
					} else if (name.equals("notesEventID")) {
						((ExhibitorNotesData) current).setNotesEventID(DeviceInfo.decodeBase64(value));
					} else if (name.equals("notesClientID")) {
						((ExhibitorNotesData) current).setNotesClientID(DeviceInfo.decodeBase64(value));
					} else if (name.equals("notesAccountID")) {
						((ExhibitorNotesData) current).setNotesAccountID(DeviceInfo.decodeBase64(value));
					} else if (name.equals("notesBoothID")) {
						((ExhibitorNotesData) current).setNotesBoothID(DeviceInfo.decodeBase64(value));
					} else if (name.equals("notesCompanyID")) {
						((ExhibitorNotesData) current).setNotesCompanyID(DeviceInfo.decodeBase64(value));
					} else if (name.equals("notesText")) {
						((ExhibitorNotesData) current).setNotesText(DeviceInfo.decodeBase64(value));
					} else if (name.equals("notesAudioFileName")) {
						((ExhibitorNotesData) current).setNotesAudioFileName(DeviceInfo.decodeBase64(value));
					} else if (name.equals("notesAudioSize")) {
						((ExhibitorNotesData) current).setNotesAudioSize(DeviceInfo.decodeBase64(value));
					} else if (name.equals("notesAudioLocation")) {
						((ExhibitorNotesData) current).setNotesAudioLocation(DeviceInfo.decodeBase64(value));
					}
					 else {
						 // Undecoded text goes to the generic setter.
						 BaseXmlHandler.setProperty((ExhibitorNotesData) current, name, value);
					 }
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Tasks use a separate method, and its own try/catch gives the same log-and-continue
		// behaviour as modes 2 and 4.
		case 3:
			endTaskElement(uri, name, qName);
			break;
		case 4:
			try {
				String value = buffer.toString();
				buffer.setLength(0);

				// A closing aList deletes achievements of this event that are missing from the
				// parsed ids and then saves the parsed ones. Any SQLException is printed below.
				if (name.equals("aList")) {
					deleteStaleAchievements();
				} else if (name.equals("a")) {
					inElement = false;
					items.add((AchievementData) current);
				} else if (inElement) {

					// Only id, tid, status and atmpts are decoded. Other tags go raw to
					// setProperty.
					if (name.equals("id")) {
						((AchievementData) current).setId(DeviceInfo.decodeBase64(value));
					} else if (name.equals("tid")) {
						((AchievementData) current).setTid(DeviceInfo.decodeBase64(value));
					} else if (name.equals("status")) {
						((AchievementData) current).setStatus(DeviceInfo.decodeBase64(value));
					} else if (name.equals("atmpts")) {
						((AchievementData) current).setAtmpts(DeviceInfo.decodeBase64(value));
					} else {
						BaseXmlHandler.setProperty((AchievementData) current, name, value);
					}
				}
			} catch (Exception e) {
				// A single bad field or a failed sync is logged, and the parse continues.
				e.printStackTrace();
			}
			break;
		
		// Every mode other than 0 to 4 lands here, so an unexpected mode value is parsed as player
		// data.
		default:

			try {
				String value = buffer.toString();
				buffer.setLength(0);

				// A closing huntData runs the delete-then-save pass for players.
				if (name.equals("huntData")) {
					deleteStalePlayers();
				} else if (name.equals("player")) {
					// The client and event ids are set when the player closes, after its child
					// elements, so they overwrite any values that setProperty may have put in
					// those fields.
					inElement = false;
					((PlayerData) current).setAppClientID(conference.getClientId());
					((PlayerData) current).setAppEventID(conference.getEventId());
					this.items.add((PlayerData) current);
				} else if (inElement) {

					// id, points, achievements, photo and uts must match exactly. fn, ln and
					// pronouns match in any case, so "FN" also sets the first name.
					if (name.equals("id")) {
						((PlayerData) current).setId(DeviceInfo.decodeBase64(value));
					} else if (name.equals("points")) {
						((PlayerData) current).setPoints(DeviceInfo.decodeBase64(value));
					} else if (name.equals("achievements")) {
						((PlayerData) current).setAchievements(DeviceInfo.decodeBase64(value));
					} else if (name.equals("photo")) {
						((PlayerData) current).setPhoto(DeviceInfo.decodeBase64(value));
					} else if (name.equals("uts")) {
						((PlayerData) current).setUts(DeviceInfo.decodeBase64(value));
					} else if (name.equalsIgnoreCase("fn")) {
						((PlayerData) current).setFn(DeviceInfo.decodeBase64(value));
					} else if (name.equalsIgnoreCase("ln")) {
						((PlayerData) current).setLn(DeviceInfo.decodeBase64(value));
					} else if (name.equalsIgnoreCase("pronouns")) {
						((PlayerData) current).setPronouns(DeviceInfo.decodeBase64(value));
					} 
					else {
						// Undecoded text goes to the generic setter.
						BaseXmlHandler.setProperty((PlayerData) current, name, value);
					}
				}
			} catch (Exception e) {
				// The exception is logged and the next element is handled as usual.
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Collects the data ids of synced ExhibitorNotesData sync records for this conference and
	 * deletes those notes by id, then batch-saves the parsed notes. A failure to delete is logged
	 * and the save still proceeds; a failure in the save is thrown as a SQLException.
	 */
	public void deleteStaleExhibitorNotes() throws SQLException {
		// The record-type code passed here is the one whose dao is treated as the exhibitor-notes
		// table below.
		EventEntityDao noteSaver = new EventEntityDao(context, 27);
		
		// The shared database helper supplies the SyncData table, which is kept apart from the
		// notes table.
		DatabaseHelper dbHelper = DatabaseHelper.getHelper(context);

		Dao<SyncData, String> syncDao = dbHelper.getDao(SyncData.class);
		QueryBuilder<SyncData, String> qbString = syncDao.queryBuilder();		
		qbString.where()
				.eq("appEventID", conference.getEventId())
				.and()
				.eq("appClientID", conference.getClientId())
				.and()
				.eq("dataType", "ExhibitorNotesData")
				.and()
				.eq("synced", "1");
		// The query selects sync records of this event and client whose dataType is the notes type
		// and whose synced column holds "1".
		List<SyncData> dataList = syncDao.query(qbString.prepare());
		
		ArrayList<String> syncIDList = new ArrayList<String>();
		
		// Each sync record's data id names a note row to remove. Duplicate ids are passed through
		// unchanged.
		for (SyncData data : dataList) {
			syncIDList.add(data.getDataId());
		}

		// The delete runs through a raw Dao, so any ids that do not exist in the notes table are
		// just missed.
		try {
			((Dao) noteSaver.dao).deleteIds(syncIDList);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// The same items list that endElement filled, cast to the notes type.
		ArrayList<ExhibitorNotesData> newItems = items;

		try {
			// The parsed notes are saved in one batch after the delete, so a note whose id was
			// just deleted is written back.
			noteSaver.dao.callBatchTasks(new ExhibitorNotesSaver(noteSaver, newItems));
		} catch (Exception e) {
			throw new SQLException(e);
			
		}

	}

	/**
	 * Deletes player rows of this event, matched on event only, whose id is missing from the
	 * parsed players, then batch-saves the parsed players. A delete failure propagates, and a save
	 * failure is rethrown as a SQLException.
	 */
	public void deleteStalePlayers() throws SQLException {
		
		// The numeric argument picks which table this helper's dao serves, and the player dao used
		// below is read from it.
		AppInfoDao appInfoDaoObj = new AppInfoDao(context, 2);

		ArrayList<PlayerData> newItems = items;
		String eventId = conference.getEventId();
		
		List<String> newItemIds = new ArrayList<String>();		
		for (PlayerData item : newItems) {
			newItemIds.add(item.getId());
		}
		
		Dao<PlayerData, String> playerDao = appInfoDaoObj.dao;
		QueryBuilder<PlayerData, String> qbString = playerDao.queryBuilder();
		// Example: parsed ids [u1] with stored u1 and u2 for the event removes u2. The save then
		// rewrites u1.
		qbString.where().eq("appEventID", eventId).and().notIn("id", newItemIds);
		playerDao.delete(playerDao.query(qbString.prepare()));
		
		try {
			// PlayerBatchSave runs as one ORMLite batch over the parsed list.
			appInfoDaoObj.dao.callBatchTasks(new PlayerBatchSave(appInfoDaoObj, newItems));
		} catch (Exception e) {
			throw new SQLException(e);
			
		}
		
	}

	/**
	 * Deletes task rows of this event that are missing from the parsed ids and then batch-saves
	 * the parsed tasks. A delete failure propagates to endTaskElement, but a save failure is
	 * dropped with no logging.
	 */
	public void deleteStaleTasks() throws SQLException {

		// The record-type code passed here gives the dao that is treated as the task table.
		EventEntityDao taskDaoHelper = new EventEntityDao(context, 28);

		ArrayList<TaskData> newItems = items;
		String eventId =  conference.getEventId();
		
		List<String> newItemIds = new ArrayList<String>();		
		for (TaskData item : newItems) {
			newItemIds.add(item.getId());
		}
		
		// A raw cast types the helper's dao for the TaskData query builder.
		Dao<TaskData, String> taskDao = (Dao) taskDaoHelper.dao;
		QueryBuilder<TaskData, String> qbString = taskDao.queryBuilder();
		// Matching uses the event id alone, so tasks stored for this event under another client
		// are also removed when their ids are absent.
		qbString.where().eq("appEventID", eventId).and().notIn("id", newItemIds);
		taskDao.delete(taskDao.query(qbString.prepare()));
		
		try {
			// The save runs only after the delete has completed without throwing.
			taskDaoHelper.dao.callBatchTasks(new SaveTasksTask(taskDaoHelper, newItems));
		} catch (Exception e) {
			
		}

	}

	/**
	 * Runs before any element. It gives each mode an empty buffer and a new list typed for its
	 * record. current and inElement are not reset.
	 */
	@Override
	public final void startDocument() {
		switch (mode) {
		case 0:
			// The base class runs first, and then the buffer is replaced, so text left from an
			// earlier parse cannot leak into this one.
			super.startDocument();
			buffer = new StringBuffer();
			this.items = new ArrayList<PresenterData>();
			break;
		case 1:
			super.startDocument();
			buffer = new StringBuffer();
			this.items = new ArrayList<WhoData>();
			break;
		case 2:
			super.startDocument();
			buffer = new StringBuffer();
			this.items = new ArrayList<ExhibitorNotesData>();
			break;
		case 3:
			super.startDocument();
			buffer = new StringBuffer();
			this.items = new ArrayList<TaskData>();
			break;
		case 4:
			super.startDocument();
			buffer = new StringBuffer();
			this.items = new ArrayList<AchievementData>();
			break;
		
		// Matches the default branch of endElement and startElement, so unknown modes collect
		// PlayerData.
		default:
			super.startDocument();
			buffer = new StringBuffer();
			this.items = new ArrayList<PlayerData>();
			break;
		}
	}

	/**
	 * Only the record element of the mode creates a new current and sets inElement. List tags and
	 * field tags do nothing here, and attributes are never read.
	 */
	@Override
	public final void startElement(String uri, String name, String qName, Attributes atts) {

		switch (mode) {

		case 0:
			if (name.equals("presenterInformation")) {
				
			} else if (name.equals("presenterData")) {
				inElement = true;
				 // A fresh object for each record, so the one already added to items is not
				 // modified afterwards.
				 current = new PresenterData();
			}
			break;

		case 1:
			if (name.equals("whoData")) {
			} else if (name.equals("who")) {
				inElement = true;
				// The event id is preset so a record with no appEventId element still belongs to
				// this event.
				current = new WhoData();
				((WhoData) current).setAppEventId(this.conference.getEventId());
			}
			break;
		case 2:
			if (name.equals("exNotes")) {

			} else if (name.equals("exNote")) {
				inElement = true;
				// Client and event ids are preset, and child elements with the same names can
				// replace them through setProperty.
				current = new ExhibitorNotesData();
				((ExhibitorNotesData) current).setAppEventID(conference.getEventId());
				((ExhibitorNotesData) current).setAppClientID(conference.getClientId());
			}
			break;
		case 3:

			if (name.equals("taskList")) {

			} else if (name.equals("task")) {
				inElement = true;
				// Tasks receive both ids here, before their child elements are parsed.
				current = new TaskData();
				((TaskData) current).setAppEventID(conference.getEventId());
				((TaskData) current).setAppClientID(conference.getClientId());
			}
			break;

		case 4:
			if (name.equals("aList")) {

			} else if (name.equals("a")) {
				inElement = true;
				// Achievements receive both ids at the start, unlike players, whose ids are set
				// when the record closes.
				current = new AchievementData();
				((AchievementData) current).setAppClientID(conference.getClientId());
				((AchievementData) current).setAppEventID(conference.getEventId());
			}
			break;

		default:
			if (name.equals("huntData")) {

			} else if (name.equals("player")) {
				inElement = true;
				// No ids are set here. endElement adds both when the player element closes.
				current = new PlayerData();
			}
			break;

		}
	}

}
