/*
 * The two statements differ only in the generation condition; kind 0 needs a work spec id and a
 * generation bound, any other kind only the id.
 */
package app.work;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Removes system id rows: kind 0 for one generation of a work spec, kind 1 for all of them.
 */
public final class WorkStatusDao extends SharedSQLiteStatement {
    public final int kind;

    public WorkStatusDao(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        // Every kind other than 0 deletes all generations.
        if (kind == 0) {
            return "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
        }
        return "DELETE FROM SystemIdInfo where work_spec_id=?";
    }
}
