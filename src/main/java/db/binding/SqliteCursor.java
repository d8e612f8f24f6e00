/*
 * Extends SqliteStatement with a long-returning execute call and a column count.
 */
package db.binding;

public interface SqliteCursor extends SqliteStatement {
    long executeForLong();

    int getColumnCount();
}
