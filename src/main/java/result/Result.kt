package result

/**
 * Outcome of an operation with its status, data and error
 */
data class Result(val status: Status, val data: Any?, val error: DataError?) {

    enum class Status { SUCCESS, ERROR, LOADING }
}
