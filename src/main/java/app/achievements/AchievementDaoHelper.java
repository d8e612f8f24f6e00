/*
 * Supplies the ORMLite DAO for AchievementData under the "id" column. It also keeps the
 * application context, which AchievementBatchSave uses to reach DatabaseHelper for the task table.
 */
package app.achievements;

import android.content.Context;

import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import com.j256.ormlite.dao.Dao;

import app.db.BaseOrmDao;
import app.db.DatabaseHelper;

public final class AchievementDaoHelper extends BaseOrmDao {
    public Dao dao = null;
    public Context appContext = null;

    @Override
    public final Dao getDao() {
        return this.dao;
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    public AchievementDaoHelper(Context context) {
        super(context);
        this.dao = ((DatabaseHelper) this.backing).getDao(AchievementData.class);
        this.appContext = context.getApplicationContext();
    }
}
