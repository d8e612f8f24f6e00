/*
 * Gives the shared ORM base class the DAO and the id column for DocumentAssetData rows. The DAO is
 * looked up once in the constructor, and every later getDao call returns that same instance.
 */
package app.documents;

import android.content.Context;

import app.db.BaseOrmDao;
import app.db.DatabaseHelper;

import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.j256.ormlite.dao.Dao;

/**
 * DAO of the stored document assets; rows are keyed by "id".
 */
public final class DocumentAssetDao extends BaseOrmDao {
    public final Dao dao;

    public DocumentAssetDao(Context context) {
        super(context);
        // backing must be a DatabaseHelper, or this cast fails.
        dao = ((DatabaseHelper) backing).getDao(DocumentAssetData.class);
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
