package app.localdata

import app.db.DatabaseHelper

/**
 * The local store of the app's users: the database helper that the check-in lookup reads the
 * event's app users through.
 */
class AppUserDataSource(@JvmField val dbHelper: DatabaseHelper)
