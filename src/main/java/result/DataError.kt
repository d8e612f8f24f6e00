package result

/**
 * Error object
 */
data class DataError(val message: String, val cause: Exception)
