/*
 * Wraps one ORMLite Dao chosen by an integer kind, so callers can reach many entity tables through
 * one class. Each constructor sets kind once and picks the entity class for dao: the Context
 * constructor covers most kinds, the ContextWrapper one covers 1, 21, 23 and 24 and hands the rest
 * to the Context constructor, and the application one fixes kind 14. The constructor with the
 * extra argument leaves dao null until setDaoWithClass is called. getIdColumn maps the same kind
 * to its key column name, and findLatestTask queries dao as a TaskData table.
 */
package app.dao

import android.content.Context
import android.content.ContextWrapper
import app.db.BaseOrmDao
import app.db.DatabaseHelper
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.ProfileLocations.Country
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.banners.BannerData
import com.velnevio.mydefaultpname.booths.hub.ExpoScheduleData
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.container.ContainerInfo
import com.velnevio.mydefaultpname.feed.FeedData
import com.velnevio.mydefaultpname.janus.JanusMyAppsData
import com.velnevio.mydefaultpname.maps.MapData
import com.velnevio.mydefaultpname.meeting.MeetingData
import com.velnevio.mydefaultpname.messages.MessageData
import com.velnevio.mydefaultpname.news.NewsData
import com.velnevio.mydefaultpname.pages.PageData
import com.velnevio.mydefaultpname.presentations.slides.NotesData
import com.velnevio.mydefaultpname.reporting.ReportingData
import com.velnevio.mydefaultpname.reporting.TimeSaver
import com.velnevio.mydefaultpname.schedules.ScheduleData
import com.velnevio.mydefaultpname.settings.SettingsInfo
import com.velnevio.mydefaultpname.sponsors.SponsorData
import com.velnevio.mydefaultpname.surveys.SurveyData
import com.velnevio.mydefaultpname.surveys.questions.QuestionData
import com.velnevio.mydefaultpname.surveys.questions.responses.QuestionResponseData
import com.velnevio.mydefaultpname.sync.SyncFile
import com.velnevio.mydefaultpname.sync.SyncParam
import com.velnevio.mydefaultpname.tasks.TaskData
import com.velnevio.mydefaultpname.tracks.TrackData
import com.j256.ormlite.dao.Dao
import java.sql.SQLException

class EventEntityDao : BaseOrmDao {
    /**
     * Fixed at construction and read by getIdColumn, so the kind must match the table dao points
     * at, or the column name will belong to another entity.
     */
    val kind: Int
    /**
     * Exposed as a plain field to Java callers; it is null only for the constructor with the extra
     * argument, until setDaoWithClass runs.
     */
    @JvmField
    var dao: Dao<*, *>? = null

    constructor(context: Context, kind: Int) : super(context) {
        this.kind = kind
        // Each branch casts the inherited backing helper to DatabaseHelper, which throws
        // ClassCastException if it is another type. Kinds with no branch here, such as 0, 4, 8, 1
        // or 21, fall to TrackData.
        this.dao = when (kind) {
            2 -> {
                (this.backing as DatabaseHelper).getDao(LeadEntity::class.java)
            }
            3 -> {
                (this.backing as DatabaseHelper).getDao(AccountDetails::class.java)
            }
            5 -> {
                (this.backing as DatabaseHelper).getDao(ConfigInfo::class.java)
            }
            6 -> {
                (this.backing as DatabaseHelper).getDao(ContainerInfo::class.java)
            }
            7 -> {
                (this.backing as DatabaseHelper).getDao(FeedData::class.java)
            }
            9 -> {
                // In this constructor, this branch alone gets the helper through
                // DatabaseHelper.getInstance(context) rather than from backing.
                DatabaseHelper.getInstance(context).getDao(JanusMyAppsData::class.java)
            }
            10 -> {
                (this.backing as DatabaseHelper).getDao(MeetingData::class.java)
            }
            11 -> {
                (this.backing as DatabaseHelper).getDao(NotesData::class.java)
            }
            12 -> {
                (this.backing as DatabaseHelper).getDao(MessageData::class.java)
            }
            13 -> {
                (this.backing as DatabaseHelper).getDao(ReportingData::class.java)
            }
            15 -> {
                (this.backing as DatabaseHelper).getDao(BannerData::class.java)
            }
            16 -> {
                (this.backing as DatabaseHelper).getDao(ScheduleData::class.java)
            }
            17 -> {
                (this.backing as DatabaseHelper).getDao(SettingsInfo::class.java)
            }
            18 -> {
                (this.backing as DatabaseHelper).getDao(SponsorData::class.java)
            }
            19 -> {
                (this.backing as DatabaseHelper).getDao(SurveyData::class.java)
            }
            20 -> {
                (this.backing as DatabaseHelper).getDao(QuestionData::class.java)
            }
            22 -> {
                (this.backing as DatabaseHelper).getDao(NewsData::class.java)
            }
            25 -> {
                (this.backing as DatabaseHelper).getDao(SyncFile::class.java)
            }
            26 -> {
                (this.backing as DatabaseHelper).getDao(SyncParam::class.java)
            }
            27 -> {
                (this.backing as DatabaseHelper).getDao(ExhibitorNotesData::class.java)
            }
            28 -> {
                (this.backing as DatabaseHelper).getDao(TaskData::class.java)
            }
            29 -> {
                (this.backing as DatabaseHelper).getDao(Country::class.java)
            }
            else -> {
                (this.backing as DatabaseHelper).getDao(TrackData::class.java)
            }
        }
    }

    /**
     * This constructor handles kinds 1, 21, 23 and 24; every other kind gets the DAO the context constructor gives it.
     */
    constructor(contextWrapper: ContextWrapper, kind: Int) : super(contextWrapper) {
        this.kind = kind
        // The fallback casts to Context so the call resolves to the Context constructor; without
        // the cast it would pick this ContextWrapper overload again and recurse without end. The
        // fallback builds a second, throwaway instance and keeps only its dao, so kind 16 yields
        // the ScheduleData dao.
        this.dao = when (kind) {
            21 -> {
                (this.backing as DatabaseHelper).getDao(ExpoScheduleData::class.java)
            }
            23 -> {
                (this.backing as DatabaseHelper).getDao(QuestionResponseData::class.java)
            }
            24 -> {
                (this.backing as DatabaseHelper).getDao(PageData::class.java)
            }
            1 -> {
                (this.backing as DatabaseHelper).getDao(MapData::class.java)
            }
            else -> EventEntityDao(contextWrapper as Context, kind).dao
        }
    }

    /**
     * Always kind 14 with the TimeSaver table, for which getIdColumn gives "id".
     */
    constructor(eventScribeApplication: EventScribeApplication) : super(eventScribeApplication) {
        this.kind = 14
        this.dao = (this.backing as DatabaseHelper).getDao(TimeSaver::class.java)
    }

    // Leaves the dao unset.
    constructor(context: Context, kind: Int, extra: Int) : super(context) {
        this.kind = kind
    }

    /**
     * Points this DAO at the table of [clazz]; the constructor with the extra argument leaves it
     * unset.
     */
    @Suppress("UNCHECKED_CAST")
    fun setDaoWithClass(clazz: Class<*>) {
        // The unchecked cast lets getDao take any class. The result is not checked against kind,
        // so getIdColumn still answers by the kind given at construction.
        this.dao = (this.backing as DatabaseHelper).getDao<Dao<Any, *>, Any>(clazz as Class<Any>)
    }

    /**
     * Returns null when the extra-argument constructor was used and setDaoWithClass was never
     * called.
     */
    override fun getDao(): Dao<*, *>? {
        return this.dao
    }

    override fun getIdColumn(): String? {
        // Kinds 25 and 26, which get SyncFile and SyncParam in the Context constructor, report no
        // id column. Any kind below 0 or above 29 falls to "id", matching the TrackData dao those
        // kinds get.
        return when (this.kind) {
            // Kind 0 has no branch in any constructor, so its dao is TrackData from the Context
            // constructor while its id column is "t".
            0 -> {
                "t"
            }
            1 -> {
                "id"
            }
            2 -> {
                "accountID"
            }
            3 -> {
                "id"
            }
            4 -> {
                "id"
            }
            5 -> {
                "id"
            }
            6 -> {
                "id"
            }
            7 -> {
                "guid"
            }
            8 -> {
                "id"
            }
            9 -> {
                "janusEventId"
            }
            10 -> {
                "id"
            }
            11 -> {
                "id"
            }
            12 -> {
                "id"
            }
            13 -> {
                "id"
            }
            14 -> {
                "id"
            }
            15 -> {
                "id"
            }
            16 -> {
                "scheduleID"
            }
            17 -> {
                "id"
            }
            18 -> {
                "id"
            }
            19 -> {
                "sID"
            }
            20 -> {
                "qID"
            }
            21 -> {
                "id"
            }
            22 -> {
                "id"
            }
            23 -> {
                "id"
            }
            24 -> {
                "id"
            }
            25 -> {
                null
            }
            26 -> {
                null
            }
            27 -> {
                "notesID"
            }
            28 -> {
                "id"
            }
            29 -> "countryName"
            else -> {
                "id"
            }
        }
    }

    /**
     * Finds the matching TaskData with the most points for key. Returns null when nothing matches
     * or the query throws SQLException.
     */
    fun findLatestTask(key: String, appEventId: String): TaskData? {
        // Generics are erased, so this cast succeeds whatever table dao holds; kind 28 is the one
        // that gives the TaskData dao.
        val taskDataDao = this.dao as Dao<TaskData, Any>
        return try {
            val taskQueryBuilder = taskDataDao.queryBuilder()
            // ORMLite combines these clauses left to right, so a row matches when appEventID
            // equals appEventId and group equals key, or when id equals key, or when title equals
            // key.
            taskQueryBuilder.where()
                .eq("appEventID", appEventId)
                .and()
                .eq("group", key)
                .or()
                .eq("id", key)
                .or()
                .eq("title", key)
            // Ascending order puts the highest points last. For matches with points 1, 5 and 3 the
            // list becomes 1, 3, 5, and the row with 5 is returned.
            taskQueryBuilder.orderBy("points", true)
            val results = taskDataDao.query(taskQueryBuilder.prepare())
            // An empty result gives null instead of an index error.
            if (results.size == 0) null else results[results.size - 1]
        } catch (e: SQLException) {
            null
        }
    }
}
