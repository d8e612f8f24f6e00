/*
 * Closeable handle exposing a write-ahead-logging switch and the underlying SupportSQLiteDatabase.
 */
package db.binding;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.Closeable;

public interface SqliteDatabaseHandle extends Closeable {
    void setWriteAheadLoggingEnabled(boolean enabled);

    SupportSQLiteDatabase getDelegate();
}
