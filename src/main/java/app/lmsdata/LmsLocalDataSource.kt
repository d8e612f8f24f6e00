package app.lmsdata

/**
 * The on-device source of the LMS data; it keeps nothing of its own yet.
 */
class LmsLocalDataSource
