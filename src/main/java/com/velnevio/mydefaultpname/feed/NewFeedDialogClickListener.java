/*
 * Each dialog button gets its own instance with a different kind, and every path dismisses the
 * dialog first. On Yes, the account is saved locally and handed to the account syncer, and a
 * failed local save does not stop the sync.
 */
package com.velnevio.mydefaultpname.feed;

import android.content.DialogInterface;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountSyncer;

import java.sql.SQLException;

import app.dao.EventEntityDao;
import app.db.DatabaseHelper;

/**
 * The buttons of the dialog that a new post opens with when the account does not share its
 * profile. Kind 0 (Yes) turns sharing on, saves the account and queues it for the server, so the
 * post can be written; kind 1 (No) leaves the screen.
 */
public final class NewFeedDialogClickListener implements DialogInterface.OnClickListener {

	public final FeedNewFeedActivity activity;
	public final int kind;

	public NewFeedDialogClickListener(FeedNewFeedActivity activity, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Only kind 1 takes the leaving path; any other kind value takes the Yes path.
		if (kind == 1) {
			activity.finish();
			return;
		}
		AccountDetails account = EventScribeApplication.getAccountDetails();
		account.setAccountShareFlag("1");
		account.setShareProfilePosted(false);
		try {
			((Dao<AccountDetails, ?>) DatabaseHelper.getHelper(activity).getDao(AccountDetails.class)).update(account);
		} catch (SQLException e) {
			// The account is still queued for the server below.
		}
		new AccountSyncer(new sync.data.DatabaseHelper(activity, activity.conference),
				new EventEntityDao(activity, 26), new EventEntityDao(activity, 25)).syncAccount(account, null);
	}
}
