/*
 * kind chooses both the SQL text and how an entity is bound to it, so one instance always writes
 * rows of a single table. Every kind other than 2 uses the Dependency query and treats its entity
 * as a Dependency.
 */
package app.work;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.Dependency;

/**
 * Inserts work rows; kind 0 is the dependency table, kind 2 the system id table.
 */
public final class InsertionAdapter extends EntityInsertionAdapter<Object> {
    public final int kind;

    public InsertionAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        if (kind == 2) {
            // OR REPLACE: a new row that clashes with an existing key replaces the stored one.
            return "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`generation`,`system_id`) VALUES (?,?,?)";
        }
        // OR IGNORE: a duplicate dependency row is dropped without an error.
        return "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        // The same kind test as in createQuery keeps the bound values matched to the placeholders
        // of that query.
        if (kind == 2) {
            SystemIdInfo info = (SystemIdInfo) entity;
            bindString(statement, 1, info.workSpecId);
            statement.bindLong(2, info.generation);
            statement.bindLong(3, info.systemId);
            return;
        }
        Dependency value = (Dependency) entity;
        bindString(statement, 1, value.workSpecId);
        bindString(statement, 2, value.prerequisiteId);
    }

    /**
     * A null id is bound as SQL NULL and is not passed to bindString.
     */
    private static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
