/*
 * Gives BaseOrmDao the ORMLite DAO for JanusJsonTable, taken from the shared DatabaseHelper, and
 * returns eventList as the id column name.
 */
package com.velnevio.mydefaultpname.janus;

import android.content.Context;

import app.db.BaseOrmDao;
import app.db.DatabaseHelper;

import com.j256.ormlite.dao.Dao;

public final class JanusEventListDao extends BaseOrmDao {
    public final Dao dao;

    public JanusEventListDao(Context context) {
        super(0);
        this.dao = DatabaseHelper.getInstance(context).getDao(JanusJsonTable.class);
    }

    @Override
    public final Dao getDao() {
        return this.dao;
    }

    @Override
    public final String getIdColumn() {
        return "eventList";
    }
}
