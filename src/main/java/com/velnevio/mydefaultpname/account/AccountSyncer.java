package com.velnevio.mydefaultpname.account;

import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncFile;
import com.velnevio.mydefaultpname.sync.SyncParam;
import sync.data.DatabaseHelper;
import app.dao.EventEntityDao;
import app.util.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes account and feed comment data, with an optional file, to the sync
 * tables.
 */
public final class AccountSyncer {
	/**
	 * Saves the sync row; the two DAOs then store files and parameters linked to it.
	 */
	public final DatabaseHelper database;
	public final EventEntityDao paramWriter;
	public final EventEntityDao fileWriter;

	/**
	 * Creates an instance of the syncer using the specified writers to write the
	 * sync data to the sync database.
	 * 
	 * @param database
	 *            Syncing database helper.
	 * @param paramWriter
	 *            DAO to write parameters to.
	 * @param fileWriter
	 *            DAO object for writing file info to.
	 */
	public AccountSyncer(DatabaseHelper database,
			EventEntityDao paramWriter, EventEntityDao fileWriter) {
		this.database = database;
		this.paramWriter = paramWriter;
		this.fileWriter = fileWriter;
	}

	/**
	 * Writes the specified account data and its parameters to the sync
	 * database, along with the given file if one is provided.
	 * 
	 * @param accountDetails
	 *            Account data to sync to the service.
	 * @param filePath
	 *            User specified avatar.
	 */
	public void syncAccount(AccountDetails accountDetails, String filePath) {
		SyncData sync = new SyncData();
		sync.setDataId(accountDetails.getAccountID());
		sync.setDataType("AccountSyncable");

		database.saveSyncData(sync);

		// The initial capacity is only a sizing hint; the list holds 36 params.
		final List<SyncParam> params = new ArrayList<SyncParam>(37);
		params.add(new SyncParam(sync, "accountID", accountDetails
				.getAccountID()));
		params.add(new SyncParam(sync, "eventID", accountDetails
				.getAccountEventID()));
		params.add(new SyncParam(sync, "clientID", accountDetails
				.getAccountClientID()));
		params.add(new SyncParam(sync, "firstName", accountDetails
				.getAccountShareFirstName()));
		params.add(new SyncParam(sync, "lastName", accountDetails
				.getAccountShareLastName()));
		params.add(new SyncParam(sync, "position", accountDetails
				.getAccountSharePosition()));
		params.add(new SyncParam(sync, "org", accountDetails
				.getAccountShareOrganization()));
		params.add(new SyncParam(sync, "city", accountDetails
				.getAccountShareCity()));
		params.add(new SyncParam(sync, "state", accountDetails
				.getAccountShareState()));
		params.add(new SyncParam(sync, "country", accountDetails
				.getAccountShareCountry()));
		params.add(new SyncParam(sync, "cellPhone", accountDetails
				.getAccountShareTelephoneCell()));
		params.add(new SyncParam(sync, "officePhone", accountDetails
				.getAccountShareTelephoneOffice()));
		params.add(new SyncParam(sync, "email", accountDetails
				.getAccountShareEmail()));
		params.add(new SyncParam(sync, "asf", accountDetails
				.getAccountShareFlag()));
		params.add(new SyncParam(sync, "custom1", accountDetails
				.getAccountCustom1()));
		params.add(new SyncParam(sync, "custom2", accountDetails
				.getAccountCustom2()));
		params.add(new SyncParam(sync, "custom3", accountDetails
				.getAccountCustom3()));
		params.add(new SyncParam(sync, "custom4", accountDetails
				.getAccountCustom4()));
		params.add(new SyncParam(sync, "custom5", accountDetails
				.getAccountCustom5()));
		params.add(new SyncParam(sync, "custom6", accountDetails
				.getAccountCustom6()));
		params.add(new SyncParam(sync, "custom7", accountDetails
				.getAccountCustom7()));
		params.add(new SyncParam(sync, "custom8", accountDetails
				.getAccountCustom8()));
		params.add(new SyncParam(sync, "custom9", accountDetails
				.getAccountCustom9()));
		params.add(new SyncParam(sync, "custom10", accountDetails
				.getAccountCustom10()));
		params.add(new SyncParam(sync, "biography", accountDetails
				.getAccountShareBiography()));
		params.add(new SyncParam(sync, "linkedin", accountDetails
				.getAccountShareLinkedIn()));
		params.add(new SyncParam(sync, "facebook", accountDetails
				.getAccountShareFacebook()));
		params.add(new SyncParam(sync, "twitter", accountDetails
				.getAccountShareTwitter()));
		params.add(new SyncParam(sync, "blog", accountDetails
				.getAccountShareBlog()));
		params.add(new SyncParam(sync, "website", accountDetails
				.getAccountShareWebsite()));
		params.add(new SyncParam(sync, "shareFavesWithAttendeees",
				accountDetails.getAccountShareFavFlag()));
		params.add(new SyncParam(sync, "shareInfoWithExhibitors",
				accountDetails.getAccountShareCompaniesFlag()));

		params.add(new SyncParam(sync, "ribbons", accountDetails.getRibbonIDs()));
		params.add(new SyncParam(sync, "educationalTracks", accountDetails
				.getTrackIDs()));
		params.add(new SyncParam(sync, "exhibitorCategories", accountDetails
				.getCategoryIDs()));

		// Add pronouns to the params to be synced
		params.add(new SyncParam(sync, "pronouns",
				accountDetails.getPronouns()));


		if (StringUtils.isNotBlank(filePath)) {
			// The file is saved before the params, with size and dimension limits passed as given;
			// a blank path means no file is saved.
			SyncFile syncFile = new SyncFile(sync, "zzz", filePath, 1000000,
					600);
			fileWriter.createRecord(syncFile);
		}
		// Write the parameters to the database.
		for (int paramIndex = 0; paramIndex < params.size(); paramIndex++) {
			SyncParam param = params.get(paramIndex);
			paramWriter.createRecord(param);
		}
	}

	/**
	 * Writes the specified feed comment and its parameters to the sync
	 * database, along with the given file if one is provided.
	 *
	 * @param feedData
	 *            Feed comment to sync to the service.
	 * @param filePath
	 *            File to attach to the comment.
	 */
	public void syncFeedComment(FeedData feedData, String filePath) {
		SyncData sync = new SyncData();
		sync.setDataId(feedData.getGuid());
		sync.setDataType("FeedComment");

		String appEventID = feedData.getAppEventID();
		String appClientID = feedData.getAppClientID();
		try {
			sync.setAppClientID(appClientID);
			sync.setAppEventID(appEventID);
			sync.setSynced("0");
			// A failed insert is ignored, so the params and file are still written against an
			// unsaved row.
			database.dao.create(sync);
		} catch (SQLException e) {
		}

		final List<SyncParam> params = new ArrayList<SyncParam>(35);
		params.add(new SyncParam(sync, "eventID", feedData.getAppEventID()));
		params.add(new SyncParam(sync, "clientID", feedData.getAppClientID()));
		params.add(new SyncParam(sync, "commentGUID", feedData.getGuid()));
		params.add(new SyncParam(sync, "accountID", feedData.getAccountId()));
		params.add(new SyncParam(sync, "comment", feedData.getCommentText()));
		params.add(new SyncParam(sync, "activityDate", feedData.getDate()));
		params.add(new SyncParam(sync, "channel", feedData.getChannel()));

		if (StringUtils.isNotBlank(filePath)) {
			// The same as the avatar case, but with 1200 in place of 600.
			SyncFile syncFile = new SyncFile(sync, "zzz", filePath,
					1000000, 1200);
			fileWriter.createRecord(syncFile);
		}
		// Write the parameters to the database.
		for (int paramIndex = 0; paramIndex < params.size(); paramIndex++) {
			SyncParam param = params.get(paramIndex);
			paramWriter.createRecord(param);
		}
	}

}
