package result

/**
 * Error object
 */
data class DataError(val errorMessage: String, val cause: Exception)
