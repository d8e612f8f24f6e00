/*
 * Parses sync XML through SAX callbacks in one of three ways chosen by mode. Mode 0 reads an
 * AccountDetails record and replaces the stored account for an event and client. Mode 1 reads
 * activity elements into FeedData items and batch-saves them. Any other mode reads scheduleData
 * elements into MeetingData, saves them and prunes stale server meetings. startDocument must run
 * before the element callbacks because it creates the per-mode objects, and the untyped fields
 * mean different things in each mode and are cast back at each use.
 */
package com.velnevio.mydefaultpname.account;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedDataSaveCallable;
import com.velnevio.mydefaultpname.meeting.MeetingData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import app.dao.EventEntityDao;
import app.helpers.DeviceInfo;
import app.log.ErrorLogger;
import app.db.SearchFilter;
import tasks.MeetingSaveTask;
import app.util.StringUtils;
import app.util.TimezoneOffset;
import xml.BaseXmlHandler;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SyncXmlHandler extends BaseXmlHandler {
	/**
	 * Fixed at construction; it selects the branch in every callback.
	 */
	public final int mode;
	public boolean inRecord = false;
	/**
	 * Mode 0: client id; mode 1: the FeedData being filled; other modes: the list of parsed
	 * meetings.
	 */
	public Serializable holder = null;
	/**
	 * Mode 0: accountErrors text; mode 1: the parsed FeedData list; other modes: the meeting DAO.
	 */
	public Object result = null;
	/**
	 * Mode 0: the AccountDetails DAO; mode 1: the feed DAO; other modes: cast to TimezoneOffset
	 * for the start-time calculation.
	 */
	public Object store = null;
	/**
	 * Mode 0: event id; mode 1: the last decoded text; other modes: the MeetingData being filled.
	 */
	public Serializable currentValue;
	/**
	 * Mode 0: the parsed account; mode 1: the conference's account, used for like matching; other
	 * modes: cast to Calendar for the start-time calculation.
	 */
	public Serializable accountDetails = null;

	public SyncXmlHandler(Context ctx, Conference data) {
		super(ctx, data);
		mode = 0;
		currentValue = data.getEventId();
		holder = data.getClientId();
	}

	public SyncXmlHandler(Context ctx, String eventId, String clientId) {
		super(ctx);
		mode = 0;
		currentValue = eventId;
		holder = clientId;
	}

	
	/**
	 * Sets no event or client id; the download type becomes the mode.
	 */
	public SyncXmlHandler(Context cx, Conference conf, int downloadType) {
		super(cx, conf);
		mode = downloadType;
	}

	/**
	 * Base64-decodes the accountErrors text that mode 0 keeps in result, and returns null when
	 * none was seen.
	 */
	public String decodeResult() {
		String decoded = ((String)result);
		decoded = decoded == null ? null : DeviceInfo.decodeBase64(decoded);
		return decoded;
	}
	
	@Override
	public final void startDocument() {
		switch (mode) {
		case 0:
			super.startDocument();
			accountDetails = new AccountDetails();
			store = dbHelper.getDao(AccountDetails.class);
			break;
		case 1:
			super.startDocument();
			store = new EventEntityDao(context, 7);
			result = new ArrayList<FeedData>();
			accountDetails = conference.getAccount();
			break;
		default:
			super.startDocument();
			result = new EventEntityDao(context, 10);
			holder = new ArrayList<MeetingData>();
			break;
		}
	}

	@Override
	public final void startElement(String uri, String name, String qName, Attributes atts) {
		switch (mode) {
		case 0:
			String currentEntity = name;
			// Only the AccountDetails element opens a record; elements inside it are set by name
			// when they end.
			if (currentEntity.equals("AccountDetails")) {
				inRecord = true;
			} else if (currentEntity.equals("accountErrors")) {

			}
			break;
		case 1:
			if (name.equals("objects")) {

			} else if (name.equals("activity")) {
				inRecord = true;
				// Each activity starts a fresh FeedData already tagged with the conference's event
				// and client ids.
				holder = new FeedData();
				((FeedData)holder).setAppEventID(conference.getEventId());
				((FeedData)holder).setAppClientID(conference.getClientId());
			}
			break;
		default:
			try {
				currentEntity = name;
				if (currentEntity.equals("data")) {

				} else if (currentEntity.equals("scheduleData")) {
					inRecord = true;
					currentValue = new MeetingData();
				}
			} catch (Exception e) {
			}
			break;
		}
	}

	@Override
	public final void endElement(final String uri, final String name, final String qName) {
		switch (mode) {
		case 0:
			String eventId = (String) currentValue;
			String clientId = (String) holder;
			// The text gathered for the element is taken and cleared at every end, so the next
			// element's text starts empty.
			String value = buffer.toString();
			// reset value stringbuilder
			buffer.setLength(0);
	
			if (name.equals("AccountDetails")) {
				inRecord = false;
				// The account is saved only when no accountErrors text was seen earlier in the
				// document; errors that arrive after the AccountDetails end do not stop the save.
				if (StringUtils.isEmpty((String) result)) {
					try {
						// Delete any accounts in the db for this app
						PreparedQuery<AccountDetails> pq = ((Dao<AccountDetails, String>) store)
								.queryBuilder().where().eq("appEventID", eventId).and().eq("appClientID", clientId)
								.prepare();
						// At most one existing row for this event and client is found, and it is
						// passed to copyUserData together with the new account before the row is
						// deleted.
						AccountDetails deleteMe = ((Dao<AccountDetails, String>) store).queryForFirst(pq);
						if (deleteMe != null) {
							AccountDetails
									.copyUserData(((AccountDetails) accountDetails), deleteMe);
							((Dao<AccountDetails, Integer>) store).delete(deleteMe);
						}
	
						// Save the new account and set the event!
						((AccountDetails) accountDetails).setAppClientID(clientId);
						((AccountDetails) accountDetails).setAppEventID(eventId);
						// Missing account ids fall back to the app's event and client ids.
						if (((AccountDetails) accountDetails).getAccountEventID() == null) {
							((AccountDetails) accountDetails)
									.setAccountEventID(eventId);
						}
						if (((AccountDetails) accountDetails).getAccountClientID() == null) {
							((AccountDetails) accountDetails)
									.setAccountClientID(clientId);
						}
						((Dao<AccountDetails, Integer>) store).create((AccountDetails)accountDetails);
					} catch (java.sql.SQLException e) {
						// A database failure is logged, the account is not saved and parsing
						// continues.
						ErrorLogger.info();
					} 
	
				}
	
			} else if (name.equals("accountErrors") ) {
				result = value;
			} else if (inRecord) {
				BaseXmlHandler
									.setProperty(((AccountDetails) accountDetails), name, value);
			}
			break;
		case 1:
			value = buffer.toString();
			buffer.setLength(0);
			
			if (name.equals("objects")) {
				EventEntityDao feedDao = (EventEntityDao) store;
				try {
					// The whole list collected since startDocument is saved in one batch when
					// objects closes.
					feedDao.dao.callBatchTasks(new FeedDataSaveCallable(feedDao, (ArrayList<FeedData>) result));
				} catch (Exception e) {
					// a failed batch save is ignored
				}
			} else if (name.equals("activity")) {
				inRecord = false;
				((ArrayList<FeedData>) result).add((FeedData)holder);
			} else if (inRecord) {
				// Known fields are Base64-decoded before being set, and the decoded text also
				// stays in currentValue.
				currentValue = DeviceInfo.decodeBase64(value);
				if (name.equals("id")) {
					((FeedData)holder).setServerId((String)currentValue);
				} else if (name.equals("guid")) {
					((FeedData)holder).setGuid((String)currentValue);
				} else if (name.equals("type")) {
					((FeedData)holder).setType((String)currentValue);
				} else if (name.equals("date")) {
					((FeedData)holder).setDateFromServer((String)currentValue);
				} else if (name.equals("presentationID")) {
					((FeedData)holder).setPresentationId((String)currentValue);
				} else if (name.equals("boothID")) {
					((FeedData)holder).setBoothId((String)currentValue);
				} else if (name.equals("label")) {
					((FeedData)holder).setLabel((String)currentValue);
				} else if (name.equals("photo")) {
					((FeedData)holder).setPhoto((String)currentValue);
				} else if (name.equals("text")) {
					((FeedData)holder).setText((String)currentValue);
				} else if (name.equals("accountID")) {
					((FeedData)holder).setAccountId((String)currentValue);
				} else if (name.equals("checkinAccounts")) {
					((FeedData)holder).setCheckinAccounts((String)currentValue);
				} else if (name.equals("checkinTimes")) {
					((FeedData)holder).setCheckinTimes((String)currentValue);
				} else if (name.equals("checkinMessages")) {
					((FeedData)holder).setCheckinMessages((String)currentValue);
				} else if (name.equals("commentAccounts")) {
					((FeedData)holder).setCommentAccounts((String)currentValue);
				} else if (name.equals("commentTimes")) {
					((FeedData)holder).setCommentTimes((String)currentValue);
				} else if (name.equals("commentText")) {
					((FeedData)holder).setCommentText((String)currentValue);
				} else if (name.equals("likeAccounts")) {
					((FeedData)holder).setLikeAccounts((String)currentValue);
					// The like count is the number of "@@@"-separated entries. For example,
					// "a@@@b@@@c" gives 3. The liked flag uses a substring match on the account
					// id of the conference's account.
					if (StringUtils.isNotEmpty((String)currentValue)) {
						((FeedData)holder).setLikeCount(((String)currentValue).split("@@@").length);
						// The account id must be present here, since contains needs a non-null
						// argument.
						boolean liked = ((String)currentValue).contains(
								((AccountDetails)accountDetails).getAccountID());
						if (liked) {
							((FeedData)holder).setLiked(true);
						}
					}
				} else if (name.equals("photoWidth")) {
					((FeedData)holder).setPhotoWidth((String)currentValue);
				} else if (name.equals("photoHeight")) {
					((FeedData)holder).setPhotoHeight((String)currentValue);
				} else if (name.equals("channel")) {
					((FeedData)holder).setChannel((String)currentValue);
				} else if (name.equals("show")) {
					((FeedData)holder).setShow((String)currentValue);
				} else if (name.equals("isAlwaysShown")) {
					// not stored
				} else if (name.equals("dateUpdated")) {
					((FeedData)holder).setDateUpdated((String)currentValue);
				} else {
					// Unlisted elements get the raw, undecoded text.
					BaseXmlHandler.setProperty(((FeedData)holder), name, value);
				}
			}
			break;
		default:
			value = buffer.toString();
			// reset value stringbuilder
			buffer.setLength(0);

			if (name.equals("data")) {
				SearchFilter f = new SearchFilter();
				ArrayList<MeetingData> holderData = (ArrayList<MeetingData>) holder;
				ArrayList<MeetingData> newData = new ArrayList<MeetingData>(holderData.size());
				
				// Each meeting with a guid is looked up by guid and event id, and a match lends
				// its stored id so the saved row keeps that id.
				for (MeetingData m : holderData) {
					// The filter is reused, so it is cleared for each meeting.
					f.clear2();
					
					if (StringUtils.isNotEmpty(m.getGuid())) {
						f.putCourseField("guid", m.getGuid());
						f.putCourseField("appEventID", conference.getEventId());
						MeetingData prevSaved = (MeetingData) ((EventEntityDao) result).findFirst(f);
						if (prevSaved != null) {
							m.setId(prevSaved.getId());
						}
					}
					
					m.setAppClientID(conference.getClientId());
					m.setAppEventID(conference.getEventId());
					newData.add(m);
				}

				EventEntityDao meetingDao = (EventEntityDao) result;
				try {
					meetingDao.dao.callBatchTasks(new MeetingSaveTask(meetingDao, newData));
				} catch (Exception e) {
					// a failed batch save is ignored
				}

				// delete server meetings of the event that are no longer in the received data
				ArrayList<String> keptIds = new ArrayList<String>();
				// Every saved meeting carries the conference's event id, so the last one's value
				// names the event; with no meetings it stays empty.
				String appEventId = "";
				for (MeetingData m : newData) {
					appEventId = m.getAppEventID();
					// Ids are compared as strings; for example, the id 42 becomes the text 42.
					keptIds.add("" + m.getId());
				}
				Dao meetingTable = meetingDao.dao;
				QueryBuilder builder = meetingTable.queryBuilder();
				try {
					// Only rows with a server id are candidates, so meetings without one are kept.
					builder.where().eq("appEventID", appEventId).and().isNotNull("serverId").and().notIn("id", keptIds);
					meetingTable.delete(meetingTable.query(builder.prepare()));
				} catch (SQLException e) {
					// Unlike a failed save, a failed delete stops parsing with an unchecked
					// exception.
					throw new RuntimeException("Failed to delete meeting data");
				}
			} else if (name.equals("scheduleData")) {
				// Closing a record computes the start time from whatever accountDetails and store
				// hold, as a Calendar and a TimezoneOffset, and then adds the meeting to the list.
				inRecord = false;

				((MeetingData)currentValue).setCalculatedStartUnix((Calendar)accountDetails, (TimezoneOffset)store);
			  	((ArrayList<MeetingData>)holder).add((MeetingData)currentValue);
			} else if (inRecord) {
				// Named fields get Base64-decoded text; other elements get the raw text.
				String decoded = DeviceInfo.decodeBase64(value);
				if (name.equals("sid")) {
					((MeetingData)currentValue).setServerId(decoded);
				} else if (name.equals("title")) {
					((MeetingData)currentValue).setTitle(decoded);
				} else if (name.equals("notes")) {
					((MeetingData)currentValue).setNotes(decoded);
				} else if (name.equals("date")) {
					((MeetingData)currentValue).setDate(decoded);
				} else if (name.equals("startTime")) {
					((MeetingData)currentValue).setStartTime(decoded);
				} else if (name.equals("endTime")) {
					((MeetingData)currentValue).setEndTime(decoded);
				} else if (name.equals("location")) {
					((MeetingData)currentValue).setLocation(decoded);
				} else if (name.equals("guid")) {
					((MeetingData)currentValue).setGuid(decoded);
				} else { 
					BaseXmlHandler.setProperty((MeetingData)currentValue, name, value);
				} 
			}
			break;
		}
	}
}
