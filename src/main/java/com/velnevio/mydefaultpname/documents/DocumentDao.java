/*
 * Binds BaseOrmDao to the DocumentData table. The constructor takes the ORMLite Dao from the base
 * class's helper, and getDao and getIdColumn hand it and the id column to inherited lookups such
 * as findById.
 */
package com.velnevio.mydefaultpname.documents;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import app.db.BaseOrmDao;
import app.db.DatabaseHelper;

/**
 * Data access for the event's documents, keyed by their id column.
 */
public final class DocumentDao extends BaseOrmDao {

	public Dao dao = null;

	public DocumentDao(Context context) {
		super(context);
		dao = ((DatabaseHelper) backing).getDao(DocumentData.class);
	}

	@Override
	public final Dao getDao() {
		return dao;
	}

	@Override
	public final String getIdColumn() {
		return "id";
	}
}
