package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import com.google.gson.JsonParser;

import java.sql.SQLException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import util.AppConstants;

import tasks.QueuedTask;

import events.SyncEvent;

import app.model.Cursor2;
import app.model.CursorAdapter;
import app.model.ModelLoaderFactory;
import app.model.ModelLoaderPool;
import app.model.ModelLoaderRegistry;

/**
 * The meaning of backing depends on the constructor used: a database helper, a split String array,
 * a bounded ArrayDeque, a JsonParser, or any object passed in. Each method casts it to the type it
 * expects. handleEvent, getTableName, getIdColumn and getDao have a body only in the subclasses
 * that use them; on any other they throw AbstractMethodError.
 */
public abstract class BaseOrmDao implements ModelLoaderFactory {

    public Object backing;

    /**
     * Creates and inserts a database entry for the given object
     */
    public void insertRecord(Object obj) {
        try {
            // SQLException is rethrown unchecked, so a failed insert reaches the caller.
            getDao().create(obj);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Deletes all records from the object's dao based on the column-value relationships on the given SearchFilter
     */
    public void deleteMatching(SearchFilter filter) {
        DeleteBuilder<Object, String> deleteBuilder = getDao().deleteBuilder();
        Where<Object, String> where = deleteBuilder.where();
        try {
            where.isNotNull(getIdColumn());
            HashMap equalTo = (HashMap) filter.courseName;
            for (String field : (Set<String>) equalTo.keySet()) {
                where.and().eq(field, equalTo.get(field));
            }
            getDao().delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Cursor2 build(ModelLoaderRegistry registry) {
        // Only valid when backing is a ModelLoaderPool; any other backing throws
        // ClassCastException here.
        return new CursorAdapter((ModelLoaderPool) backing, 2);
    }

    /**
     * Delete the given object
     */
    public void deleteRecord(Object obj) {
        try {
            getDao().delete(obj);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public Object findFirst(SearchFilter filter) {
        try {
            // Both SQLException and the platform SQLiteException are caught here, so a bad filter
            // column yields null rather than a crash.
            return buildQuery(filter).queryForFirst();
        } catch (SQLException e) {
        } catch (SQLiteException e) {
        }
        return null;
    }

    public Object findById(Object key) {
        try {
            return getDao().queryForId(key);
        } catch (SQLException e) {
        }
        return null;
    }

    /**
     * Every equality is joined with and() onto the non-null id clause, so an empty map selects all
     * rows that have an id.
     */
    public Where buildWhere(QueryBuilder builder, HashMap hashMap)
            throws SQLException {
        Where where = builder.where();
        where.isNotNull(getIdColumn());
        for (String field : (Set<String>) hashMap.keySet()) {
            where.and().eq(field, hashMap.get(field));
        }
        return where;
    }

    public QueryBuilder buildQuery(SearchFilter filter) {
        QueryBuilder queryBuilder = getDao().queryBuilder();
        ArrayList orderByColumns = (ArrayList) filter.scheduleCode3;
        if (!orderByColumns.isEmpty()) {
            // Columns join into a single raw ORDER BY, e.g. ["name", "date"] becomes "name, date";
            // filter.date below is appended after these.
            queryBuilder.orderByRaw(TextUtils.join(", ", orderByColumns));
        }

        //region SQL Query Builder

        Where where = queryBuilder.where();
        // Clauses are pushed onto ORMLite's stack and then folded with and(n); n counts the new
        // clauses plus the one already on the stack. For example, the id check plus two IN clauses
        // gives and(3).
        try {
            where.isNotNull(getIdColumn());
            HashMap inValues = (HashMap) filter.trackName;
            for (String string2 : (Set<String>) inValues.keySet()) {
                where.in(string2, (Iterable) inValues.get(string2));
            }
            // Without this fold the IN clauses would stay as separate stack entries and the next
            // group would combine them wrongly.
            if (inValues.size() > 0) {
                where.and(inValues.size() + 1);
            }

            HashMap equalTo = (HashMap) filter.courseName;
            for (String string2 : (Set<String>) equalTo.keySet()) {
                where.eq(string2, new SelectArg(equalTo.get(string2)));
            }
            if (equalTo.size() > 0) {
                where.and(equalTo.size() + 1);
            }
            HashMap equalToRaw = (HashMap) filter.bundle;
            for (String key : (Set<String>) equalToRaw.keySet()) {
                where.eq(key, equalToRaw.get(key));
            }
            if (equalToRaw.size() > 0) {
                where.and(equalToRaw.size() + 1);
            }

            // a null value means the column only has to be set
            HashMap notEqualTo = (HashMap) filter.sessionId;
            for (String key : (Set<String>) notEqualTo.keySet()) {
                // A null value becomes IS NOT NULL, because ne with null would never match.
                if (notEqualTo.get(key) == null) {
                    where.isNotNull(key);
                } else {
                    where.ne(key, new SelectArg(notEqualTo.get(key)));
                }
            }

            HashMap lessThan = (HashMap) filter.fieldValue;
            for (String string2 : (Set<String>) lessThan.keySet()) {
                where.and().lt(string2, new SelectArg(lessThan.get(string2)));
            }
            HashMap greaterThan = (HashMap) filter.scheduleCode2;
            for (String string2 : (Set<String>) greaterThan.keySet()) {
                where.and().gt(string2, new SelectArg(greaterThan.get(string2)));
            }

            // This fold comes after lessThan and greaterThan, but those already merged into one
            // entry, so size()+1 still counts the right entries.
            if (notEqualTo.size() > 0) {
                where.and(notEqualTo.size() + 1);
            }
            // -1 means no limit.
            if (filter.searchOption != -1) {
                queryBuilder.limit((long) filter.searchOption);
            }
            HashMap like = (HashMap) filter.presenterId;
            for (String key : (Set<String>) like.keySet()) {
                where.like(key, new SelectArg("%" + (String) like.get(key) + "%"));
            }
            if (like.size() > 0) {
                where.and(like.size() + 1);
            }
            // any one of these patterns may match
            HashMap orLike = (HashMap) filter.fieldName;
            for (String key : (Set<String>) orLike.keySet()) {
                where.like(key, new SelectArg("%" + (String) orLike.get(key) + "%"));
            }
            if (orLike.size() > 0) {
                where.or(orLike.size());
                where.and(2);
            }
            if (filter.date != null) {
                queryBuilder.orderByRaw(filter.date);
            }
        } catch (SQLException e) {
            // On a build error the partly built builder is returned, with no select columns or
            // distinct applied.
            return queryBuilder;
        }
        //endregion

        //region SQL selects
        ArrayList selectColumns = (ArrayList) filter.scheduleCodeApp;
        if (selectColumns.size() > 0) {
            queryBuilder.selectColumns(selectColumns);
        }
        if (filter.multiField) {
            queryBuilder.distinct();
        }
        //endregion

        return queryBuilder;
    }

    /**
     * Creates and inserts the given object
     */
    public void createRecord(Object object) {
        try {
            getDao().create(object);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Updates the given object
     */
    public void updateRecord(Object obj) {
        try {
            getDao().update(obj);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Refreshes the given object
     */
    public void refreshRecord(Object obj) {
        try {
            getDao().refresh(obj);
        } catch (SQLException e) {
        }
    }

    /**
     * Queries for a list based on column value relationships in the given filter
     */
    public List queryList(SearchFilter filter) {
        try {
            // Errors and null results both return an empty list, so callers cannot tell a failure
            // from no matches.
            List<?> data = buildQuery(filter).query();
            if (data != null) {
                return data;
            }
            return Collections.emptyList();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * Runs a raw query and returns its rows, or null on failure
     */
    public List rawQuery(String query, String... args) {
        try {
            // Unlike queryList, this returns null on failure, so callers must check for null.
            return getDao().queryRaw(query, args).getResults();
        } catch (SQLException e) {
        }
        return null;
    }

    public List queryAll() {
        try {
            // An empty SearchFilter only applies the non-null id clause, so rows without an id are
            // left out.
            List<?> data = buildQuery(new SearchFilter()).query();
            if (data != null) {
                return data;
            }
            return Collections.emptyList();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }


    public void handleEvent(SyncEvent sse) {
        throw new AbstractMethodError();
    }

    /**
     * Must be overridden by Sub-DAO's
     */
    public String getTableName() {
        throw new AbstractMethodError();
    }

    /**
     * Must be overridden by Sub-DAO's to define ID column
     */
    public String getIdColumn() {
        throw new AbstractMethodError();
    }

    /**
     * Must be overridden by Sub-DAO's
     */
    public Dao getDao() {
        throw new AbstractMethodError();
    }

    /**
     * Only valid for the "@@@" split constructor; a bad index, a null entry or another backing all
     * return "".
     */
    public String getTrimmedString(int col) {
        try {
            return ((String[]) backing)[col].trim();
        } catch (Exception e) {
            return "";
        }
    }

    public void enqueueBounded(QueuedTask queuedTask) {
        ArrayDeque<QueuedTask> arrayDeque = (ArrayDeque) backing;
        // Once 20 tasks are queued, new ones are silently dropped; this matches the capacity given
        // in the type-6 constructor.
        if (arrayDeque.size() < 20) arrayDeque.offer(queuedTask);

    }

    public BaseOrmDao(Context context) {
        this.backing = DatabaseHelper.getHelper(context);
    }

    public BaseOrmDao(String filter) {
        // The string is split on the literal "@@@"; for example "a@@@b" gives ["a", "b"], which
        // getTrimmedString reads by index.
        this.backing = filter.split("@@@");
    }

    public BaseOrmDao(Object backing) {
        this.backing = backing;
    }

    /**
     * The type selects the backing: 6 gives a bounded task queue, 3 gives a JsonParser, and any
     * other value gives the application-wide database helper.
     */
    public BaseOrmDao(int type) {
        switch(type) {
            case 6: {
                // makes sure AppConstants is initialized
                char[] chars = AppConstants.CHARS;
                this.backing =   new ArrayDeque(20);
                break;
            }
            case 3:
                this.backing = new JsonParser();
                break;
            default:
                this.backing = DatabaseHelper.getHelper(EventScribeApplication.instance);
        }

    }

    /**
     * Leaves backing null, so every backing-based method fails until a subclass sets it.
     */
    public BaseOrmDao() {
    }

}
