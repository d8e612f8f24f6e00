/*
 * Wraps the ORMLite DAO for stored consent-form records, keyed by a String id, so the shared base
 * DAO can query and delete them.
 */
package gdpr;

import android.content.Context;

import app.db.BaseOrmDao;
import app.db.DatabaseHelper;

import com.velnevio.mydefaultpname.gdpr.GdprData;
import com.j256.ormlite.dao.Dao;

public final class GdprDataDao extends BaseOrmDao {

	public final Dao<GdprData, String> dao;

	public GdprDataDao(Context context) {
		super(0);
		dao = DatabaseHelper.getHelper(context).getDao(GdprData.class);
	}

	@Override public final Dao getDao() {
		return dao;
	}

	@Override public final String getIdColumn() {
		return "id";
	}

}
