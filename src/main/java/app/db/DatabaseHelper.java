/*
 * Opens one SQLite database through ORMLite and hands out DAOs, creating each entity's table on
 * first use and recording it in a concurrent set. getHelper keeps one shared helper. getInstance
 * also counts a user, and releaseDatabase gives one count back, closing the helper when the last
 * is returned. onCreate, onUpgrade and cleanUp clear the set so that tables are checked again. SQL
 * failures from getDao and execute surface as IllegalStateException.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.sql.SQLException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's one ORMLite database. Each entity's table is created the first time its DAO is asked
 * for, so the helper needs no fixed list of tables.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "conference.db";
    private static final int DATABASE_VERSION = 1;
    private static DatabaseHelper helper;
    /**
     * Only getInstance raises this count, so a helper obtained through getHelper alone is never
     * counted for release.
     */
    private static int users;

    /**
     * The set is concurrent because getDao reads from it and adds to it without a lock.
     */
    private final Set<Class<?>> tables = ConcurrentHashMap.newKeySet();

    public DatabaseHelper(Context context) {
        // Passing the application context means the shared helper never holds on to the activity
        // or service given.
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DatabaseHelper getHelper(Context context) {
        if (helper == null) {
            helper = new DatabaseHelper(context);
        }
        return helper;
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        users++;
        return getHelper(context);
    }

    /**
     * Gives back a use taken with getInstance. The last one closes the database, and the next
     * getHelper opens a new helper.
     */
    public void releaseDatabase() {
        synchronized (DatabaseHelper.class) {
            // With two getInstance users, the first release only lowers the count to 1. The second
            // release reaches 0 and closes the helper.
            if (--users > 0) {
                return;
            }
            // Resetting to 0 keeps extra releases from driving the count negative.
            users = 0;
            // Only the current shared helper is cleared, so releasing an older, already replaced
            // helper keeps the newer one.
            if (helper == this) {
                helper = null;
            }
        }
        close();
    }

    /**
     * Drops the cached DAOs, so the next lookups build fresh ones.
     */
    public static synchronized void cleanUp(Context context) {
        DaoManager.clearDaoCache();
        getHelper(context).tables.clear();
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        synchronized (this) {
            // An empty set makes getDao check every table again against the new database.
            tables.clear();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        synchronized (this) {
            tables.clear();
        }
    }

    /**
     * The DAO of the class, its table (and those its foreign collections read) created first when
     * missing. A database failure is rethrown unchecked, as the app's callers do not handle
     * SQLException here. No lock is held while the table is made: a thread inside a transaction
     * holds the connection and may ask for a DAO.
     */
    @Override
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {
        try {
            // Two threads may both miss the set and both create the table. createTableIfNotExists
            // turns the second attempt into a no-op.
            if (!tables.contains(clazz)) {
                TableUtils.createTableIfNotExists(getConnectionSource(), clazz);
                // The class is recorded before its foreign collections are walked, so two entities
                // that refer to each other do not recurse forever.
                tables.add(clazz);
                for (Field field : clazz.getDeclaredFields()) {
                    // For a field typed ForeignCollection<Item>, Item's table is made too. A raw
                    // field has no type argument and is skipped.
                    if (field.isAnnotationPresent(ForeignCollectionField.class) && field.getGenericType() instanceof ParameterizedType) {
                        getDao((Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0]);
                    }
                }
            }
            return super.getDao(clazz);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs a raw SQL statement on the DAO's database, with arg bound as its parameter.
     */
    public static int execute(Dao<?, ?> dao, String statement, String arg) {
        try {
            // executeRaw returns the count of rows changed, so an UPDATE that hits three rows
            // gives 3.
            return dao.executeRaw(statement, arg);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
