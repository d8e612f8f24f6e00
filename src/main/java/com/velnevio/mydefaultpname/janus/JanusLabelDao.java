/*
 * Gives BaseOrmDao the ORMLite DAO for JanusLabel from the shared DatabaseHelper and returns
 * languageCode as the id column, so labels are keyed per language.
 */
package com.velnevio.mydefaultpname.janus;

import android.content.Context;

import app.db.BaseOrmDao;
import app.db.DatabaseHelper;

import com.j256.ormlite.dao.Dao;

public final class JanusLabelDao extends BaseOrmDao {
    public final Dao dao;

    public JanusLabelDao(Context context) {
        super(0);
        this.dao = DatabaseHelper.getInstance(context).getDao(JanusLabel.class);
    }

    @Override
    public final Dao getDao() {
        return this.dao;
    }

    @Override
    public final String getIdColumn() {
        return "languageCode";
    }
}
