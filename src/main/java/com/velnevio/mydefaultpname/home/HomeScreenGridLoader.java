/*
 * ORMLite data access for stored HomeScreenGrid rows: the DAO comes from the shared
 * DatabaseHelper, rows are keyed by the id column, and findFirst narrows the base result to
 * HomeScreenGrid.
 */
package com.velnevio.mydefaultpname.home;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import app.db.BaseOrmDao;
import app.db.DatabaseHelper;
import app.db.SearchFilter;

public final class HomeScreenGridLoader extends BaseOrmDao {

    public final Dao dao;

    public HomeScreenGridLoader(Context context) {
        super(0);
        dao = DatabaseHelper.getInstance(context).getDao(HomeScreenGrid.class);
    }

    @Override
    public final Dao getDao() {
        return dao;
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    @Override
    public final HomeScreenGrid findFirst(SearchFilter filter) {
        return (HomeScreenGrid) super.findFirst(filter);
    }
}
