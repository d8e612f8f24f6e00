/*
 * Wraps one PresenterData record together with its Conference so the record can act as a list item
 * and as the source for sharing and syncing. Most getters read straight from the wrapped record.
 * Bookmark changes go through toggleBookmark, which reloads the row, saves the new flag, and then
 * calls createSyncable. createSyncable stores a SyncData row whose payload comes from
 * getSyncPostData and starts a background sync. The conference supplies the client, event and
 * account values that those sync records carry.
 */
package com.velnevio.mydefaultpname.presenters;

import android.text.TextUtils;
import android.view.View;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;

import app.db.BaseOrmDao;
import app.db.DatabaseHelper;
import app.listitems.ListItemData;
import app.intents.Navigator;
import app.util.StringUtils;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class Presenter implements Serializable, ListItemData {

	protected PresenterData presenterData = null;
	protected Conference conference;
	private static final long serialVersionUID = -4423050749615576528L;
	
	public void bookmark() {
		// Changes only the in-memory flag; unlike toggleBookmark, nothing is saved to the database
		// or queued for sync.
		presenterData.setBookmarked("1");
	}
	
	/**
	 * The sync fields are filled in before the try, so the background sync below runs with a
	 * complete record even when saving it to the database throws.
	 */
	public void createSyncable() {

		// Store a sync record for this presenter
		EventScribeApplication app = EventScribeApplication.instance;
		Dao syncDao = DatabaseHelper.getHelper(app).getDao(SyncData.class);
		SyncData newSync = new SyncData();
		newSync.setDataId(getId());
		newSync.setDataType("PresenterData");
		newSync.setPostData(getSyncPostData());
		try {
			newSync.setAppClientID(conference.getClientId());
			newSync.setAppEventID(conference.getEventId());
			newSync.setSynced("0");
			syncDao.create(newSync);
		} catch (SQLException e) {
			// the record is still handed to the background sync
		}

        Navigator.syncInBackground(EventScribeApplication.instance, newSync, null, null);
	}
	public String getAppEventID() {
		return presenterData.getAppEventID();
	}
	public String getBlog() {
		return presenterData.getBlog();
	}
	/**
	 * Returns the private cell number only when analyticsTerm is one of phoneTypes. For example,
	 * with phoneTypes ["call"], the term "call" gives getCellPhone and "share" gives
	 * getCellSharePhone.
	 */
	public String getCellPhone(String analyticsTerm, List<String> phoneTypes) {
		if (phoneTypes.contains(analyticsTerm)) {
			return presenterData.getCellPhone();
		} else {
			return presenterData.getCellSharePhone();
		}
	}
	public String getCityState(){
		return com.bumptech.glide.c_2.h(presenterData.getCity(), presenterData.getState());
	}
	public Conference getConference() {
		return conference;
	}
	public String getCountry() {
		return presenterData.getCountry();
	}
	public String getEmail() {
		return presenterData.getEmail();
	}
	public String getFacebookLink() {
		return presenterData.getFb();
	}
	public String getFirstName() {
		return presenterData.getFn();
	}
	public String getGooglePlus() {
		return presenterData.getGplus();
	}
	public String getHarvestId() {
		return presenterData.getHid();
	}

    @Override
    public String getHeader(final int level) {
    	// Only level 2 has a header: the upper-cased first letter of the last name, so "smith"
    	// gives "S". A null or empty last name, or any other level, gives null.
    	if (level == 2) {
            final String h = this.getLastName();
            if (h != null && h.length() >= 1) {
                return h.substring(0, 1).toUpperCase();
            }else{
            	return null;
            }
    	} else {
    		return null;
    	}
    }

    @Override
    public String getIconURL(){
    	// The same base path is used by PresenterPhotoBinder and PresenterShareable.getShareFile,
    	// so all three build the same URL for a given photo file name.
    	return "http://www.event-photos.example/Uploads/media/photos/" + this.getPresenterPhotoFileName();
    }
    
	@Override
	public int getIconVisibility() {
		// When photos are enabled the icon is VISIBLE. Otherwise it is
		// GONE and takes no layout room.
		if (conference.getConfig().showSpeakerPhotos()) {
			// When photos are off, GONE is returned rather than INVISIBLE, so the row gives the
			// space back.
			return View.VISIBLE;
		} else {
			return View.GONE;
		}
	}

    public String getId() {
		return presenterData.getId();
	}
	

	public String getInstagram() {
		return presenterData.getInst();
	}

	public String getLastName() {
		return presenterData.getLn();
	}

	public String getLinkedInLink() {
		return presenterData.getLin();
	}

	public String getNotes() {
		return presenterData.getNotes();
	}

	public String getPinterest() {
		return presenterData.getPint();
	}

	public String getPresenterBiography() {
		return presenterData.getBio();
	}
	public String getPresenterCredentials() {
		return presenterData.getCred();
	}
	public PresenterData getPresenterData() {
		return presenterData;
	}
	public String getPresenterFullName() {
		return presenterData.getFulln();
	}
	public String getPresenterOrganization() {
		return presenterData.getOrg();
	}
	
	public String getPresenterPhotoFileName() {
		return presenterData.getPhoto();
	}
	public String getPresenterPosition() {
		return presenterData.getPos();
	}
	public String getPronouns() {
		return presenterData.getPronouns();
	}
	public String getSocialWebsite() {
		return presenterData.getWeb();
	}
	public String getSocialWebsite2() {
		return presenterData.getWeb2();
	}
	/**
	 * Returns a string that can be POSTed that contains
	 * all of the pertinent data for this Presenter
	 * in order to later sync with a server
	 */
	public String getSyncPostData() {
		// The fields are joined with "@@@" in a fixed order: event ID, account ID, account key,
		// presenter ID, current Unix time in whole seconds (milliseconds divided by 1000), then
		// the bookmark flag. Reordering the adds changes the posted string.
		List<String> temp = new ArrayList<String>();
		temp.add(conference.getAccount().getAppEventID());
		temp.add(conference.getAccount().getAccountID());
		temp.add(conference.getAccount().getAccountKey());
		temp.add(getId());
		temp.add(System.currentTimeMillis()/1000 + "");
		temp.add(getPresenterData().getBookmarked());
		return TextUtils.join("@@@", temp);
	}
	@Override
	public String getTitle(final int level){
		// The same value is returned for every level.
		return this.getPresenterData().getFulln2();
	}
	public String getTwitterHandle() {
		return presenterData.getTwithand();
	}

	public String getTwitterLink() {
		return presenterData.getTwitter();
	}
	public String getUsername() {
		return presenterData.getUsername();
	}
	public String getVipNotes() {
		return presenterData.getVipNotes();
	}
	public String getYoutube() {
		return presenterData.getYoutube();
	}
	
	public boolean hasBeenAddedToContacts() {
		return StringUtils.isTrue(presenterData.getAddedToContacts());
	}
	
	public boolean hasEmail() {
		return StringUtils.isNotEmpty(presenterData.getEmail());
	}
	
   @Override
   public boolean hasIcon() {
       return StringUtils.isNotEmpty(this.getPresenterPhotoFileName());
   }
	public boolean hasLinkedIn() {
		return StringUtils.isNotEmpty(presenterData.getLin());
	}
	
	public Presenter(PresenterData presenterData, Conference conference) {
		this.presenterData = presenterData;
		this.conference = conference;
	}


	// Created from a PresenterData object
	public Presenter(PresenterData presenterData, String clientID) {
		this.presenterData = presenterData;
		// Looks the conference up by client ID, instead of taking one from the caller as the first
		// constructor does.
		this.conference = Conference.getConference(clientID);
	}


	/**
	 * Leaves presenterData null, so every method that reads it throws NullPointerException on such
	 * an instance; getConference still works.
	 */
	public Presenter(Conference c) {
		presenterData = null;
		conference = c;
	}



	public Boolean isArs() {
		return presenterData.isARSSpeaker();
	}
	@Override
	public boolean isBookmarked() {
		return StringUtils.isTrue(presenterData.getBookmarked());
	}
	@Override
	public boolean isClickable() {
		return true;
	}


	public boolean isVip() {
		return presenterData.isVip();
	}
	
	public void setAddedToContacts(String bool) {
		presenterData.setAddedToContacts(bool);
	}
	public void setBookmarked(String bool) {
		presenterData.setBookmarked(bool);
	}
	@Override
	public void toggleBookmark(boolean state) {
		// Refresh must come before the set. Otherwise the reload would overwrite the new flag, and
		// saving without reloading could write stale values back over other columns.
		// createSyncable runs last, so the sync payload carries the saved flag.
		BaseOrmDao presenterDao = new PresenterLoader(EventScribeApplication.instance, conference);
		String bm = "0";
		// Determine new bookmark
		if (state) {
			bm = "1";
		}
		
		// Reload the record, set the bookmark and save it
		presenterDao.refreshRecord(presenterData);
		presenterData.setBookmarked(bm);
		presenterDao.updateRecord(presenterData);
		
		createSyncable();
	}

    /**
     * Presenters have no file size, timestamp, subheads or office phone, cannot be deleted or
     * continued, and always offer a bookmark; these fixed values answer the list-item contract.
     */
    @Override
    public String getFilesize() {
        return null;
    }

    public boolean delete() {
        return false;
    }

    @Override
    public boolean hasFilesize() {
        return false;
    }

    public boolean deletable() {
        return false;
    }

    @Override
    public String getTimestamp() {
        return null;
    }

    @Override
    public boolean hasTimestamp() {
        return false;
    }

    @Override
    public boolean continuable() {
        return false;
    }

    @Override
    public boolean hasBookmark() {
        return true;
    }

	public String getOfficePhone() {
		return null;
	}

	public String getSecondSubhead() {
		return null;
	}

	public boolean hasSecondSubhead() {
		return false;
	}

	@Override
	public boolean hasSubhead(int level) {
		return false;
	}

	@Override
	public String getSubhead(int level) {
		return null;
	}
}
