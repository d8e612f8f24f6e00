package app.repository

import app.db.DatabaseHelper

/**
 * The lead data kept on the device, read through the shared database helper.
 */
class LocalRepository(val databaseHelper: DatabaseHelper)
