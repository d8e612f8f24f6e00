package app.lms

import app.lmsdata.LmsLocalDataSource

/**
 * The LMS data, read from the local source.
 */
class LmsRepository(val localDataSource: LmsLocalDataSource)
