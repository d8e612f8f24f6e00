/*
 * Points the shared BaseOrmDao helpers at the PosterData table: getDao and getIdColumn supply the
 * Dao and key column, and query and update pass straight to the inherited helpers.
 */
package dao;

import android.content.Context;

import app.db.BaseOrmDao;
import app.db.DatabaseHelper;
import app.db.SearchFilter;

import com.velnevio.mydefaultpname.posters.PosterData;
import com.j256.ormlite.dao.Dao;

import java.util.List;

/**
 * Poster data access for the poster lists.
 */
public final class PosterDao extends BaseOrmDao {

	public Dao posterDao = null;

	/**
	 * kind is the caller's list number; every kind reads the same poster table.
	 */
	public PosterDao(Context context, int kind) {
		super(context);
		// backing must be a DatabaseHelper, or this cast throws ClassCastException.
		posterDao = ((DatabaseHelper) backing).getDao(PosterData.class);
	}

	@Override
	public Dao getDao() {
		return posterDao;
	}

	@Override
	public String getIdColumn() {
		return "posterID";
	}

	/** The posters matching the filter, in the filter's order. */
	public List<PosterData> query(SearchFilter filter) {
		return queryList(filter);
	}

	public void update(PosterData poster) {
		updateRecord(poster);
	}
}
