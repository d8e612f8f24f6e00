/*
 * Holds one AppUserDataSource, exposed as a plain Java field and fixed at construction.
 */
package app.datasource

import app.localdata.AppUserDataSource

class LocalDataSourceHolder(@JvmField val localDS: AppUserDataSource)
