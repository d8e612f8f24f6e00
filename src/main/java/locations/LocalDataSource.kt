package locations

import app.db.DatabaseHelper

/**
 * The stored country and state lists, read through the app database.
 */
class LocalDataSource(val database: DatabaseHelper)
