/*
 * Factory contract that builds a database handle from a CheckedItemTracker.
 */
package db.binding;

import app.chip.CheckedItemTracker;

public interface OpenHelperFactory {
    SqliteDatabaseHandle create(CheckedItemTracker tracker);
}
