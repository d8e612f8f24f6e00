/*
 * Closeable statement whose bind calls set one indexed parameter to null, text, double, long or
 * blob.
 */
package db.binding;

import java.io.Closeable;

public interface SqliteStatement extends Closeable {
    void bindNull(int index);

    void bindString(int index, String value);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindBlob(int index, byte[] value);
}
