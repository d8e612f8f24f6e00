package result

import com.velnevio.mydefaultpname.architecture.domain.util.Result.Status

/**
 * Outcome of an operation with its status, data and error
 */
data class Result(val status: Status, val data: Any?, val error: DataError?)
