package db.binding;

import androidx.sqlite.db.framework.b_2;

import java.io.Closeable;

/**
 * Database handle whose underlying delegate can be fetched directly.
 */
public interface SqliteDatabaseHandle extends Closeable {
    void setWriteAheadLoggingEnabled(boolean enabled);

    b_2 getDelegate();
}
