package location

import locations.LocalDataSource

/**
 * The country and state lists of the profile and lead editors, read from the local database.
 */
class CountryRepository(@JvmField val dataSource: LocalDataSource)
