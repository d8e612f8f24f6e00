/*
 * Binds the shared ORM base to the AppUser table: it fetches the AppUser DAO from the database
 * helper held by the base and reports accountID as the id column.
 */
package com.velnevio.mydefaultpname.appusers;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import app.db.BaseOrmDao;
import app.db.DatabaseHelper;

public final class AppUserDataManager extends BaseOrmDao {

	public Dao dao = null;

	public AppUserDataManager(final Context context) {
		super(context);
		// Casts the base's backing field, so it must already be a DatabaseHelper once super
		// returns.
		this.dao = ((DatabaseHelper) backing).getDao(AppUser.class);
	}

	@Override
	public final String getIdColumn() {
		return "accountID";
	}

	@Override
	public final Dao getDao() {
		return this.dao;
	}

}
