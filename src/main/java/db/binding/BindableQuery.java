/*
 * Pairs an SQL string with the step that binds its arguments onto a statement.
 */
package db.binding;

public interface BindableQuery {
    String getSql();

    void bind(SqliteStatement statement);
}
