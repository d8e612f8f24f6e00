/*
 * Serves one of several ORMLite entity DAOs from a single class, with variant fixing both the
 * entity type and the id column name. The (Context, int) constructor picks the DAO for the given
 * variant. The application constructor always uses variant 5 with CoordsData, and the no-argument
 * one sets variant 3 without a DAO. getDao returns the stored DAO whatever the variant, while
 * getIdColumn maps the variant to a column name.
 */
package s5;

import android.content.Context;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.courses.CourseData;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.photos.PhotoData;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.tasks.players.PlayerData;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.todos.TodoData;
import com.j256.ormlite.dao.Dao;

import app.db.BaseOrmDao;
import app.db.DatabaseHelper;

// The variant selects which entity table this DAO serves.
public final class AppInfoDao extends BaseOrmDao {
    public final int variant;
    public Dao dao;

    @Override
    public final Dao getDao() {
        // Every branch returns the same field, so the variant has no effect on the result here.
        switch (this.variant) {
            case 8: {
                return this.dao;
            }
            case 1: {
                return this.dao;
            }
            case 5: {
                return this.dao;
            }
            case 2: {
                return this.dao;
            }
            case 6: {
                return this.dao;
            }
            case 7: {
                return this.dao;
            }
            case 3: {
                return this.dao;
            }
            case 4: {
                return this.dao;
            }
            case 0: {
                return this.dao;
            }
        }
        return this.dao;
    }

    @Override
    public final String getIdColumn() {
        switch (this.variant) {
            case 8: {
                return "id";
            }
            case 1: {
                return "appEventID";
            }
            case 5: {
                return "id";
            }
            case 2: {
                return "id";
            }
            case 6: {
                return "posterID";
            }
            case 7: {
                return "courseID";
            }
            case 3: {
                return "id";
            }
            case 4: {
                return "teamMemberID";
            }
            case 0: {
                return "sID";
            }
        }
        // Reached for variant 9 and for any number not listed above.
        return "guid";
    }

    /**
     * Fixes the variant at 3, so getIdColumn returns "id".
     */
    public AppInfoDao() {
        // dao is never assigned on this path, so getDao returns null until the public field is
        // set.
        super(0);
        this.variant = 3;
    }

    public AppInfoDao(EventScribeApplication application) {
        super(application);
        this.variant = 5;
        this.dao = null;
        // this.backing must be a DatabaseHelper, or the cast throws ClassCastException.
        this.dao = ((DatabaseHelper) this.backing).getDao(CoordsData.class);
    }

    public AppInfoDao(Context context, int variant) {
        super(context);
        this.variant = variant;
        switch (variant) {
            case 1: {
                // Variant 1 alone gets its helper through DatabaseHelper.getInstance(context)
                // instead of the backing field.
                this.dao = DatabaseHelper.getInstance(context).getDao(JanusAppData.class);
                return;
            }
            case 7: {
                this.dao = null;
                this.dao = ((DatabaseHelper) this.backing).getDao(CourseData.class);
                return;
            }
            case 4: {
                this.dao = null;
                this.dao = ((DatabaseHelper) this.backing).getDao(TeamMember.class);
                return;
            }
            case 9: {
                this.dao = null;
                this.dao = ((DatabaseHelper) this.backing).getDao(TodoData.class);
                return;
            }
            case 8: {
                this.dao = ((DatabaseHelper) this.backing).getDao(AppInfo.class);
                return;
            }
            case 6: {
                this.dao = null;
                this.dao = ((DatabaseHelper) this.backing).getDao(PosterData.class);
                return;
            }
            case 3: {
                this.dao = null;
                this.dao = ((DatabaseHelper) this.backing).getDao(PhotoData.class);
                return;
            }
            case 2: {
                this.dao = null;
                this.dao = ((DatabaseHelper) this.backing).getDao(PlayerData.class);
                return;
            }
        }
        // Variants 0, 5 and any unlisted number end here with the BoothSpeakerData DAO;
        // getIdColumn then reports "sID" for 0 and "id" for 5.
        this.dao = null;
        this.dao = ((DatabaseHelper) this.backing).getDao(BoothSpeakerData.class);
    }
}
