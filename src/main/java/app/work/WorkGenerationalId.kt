/*
 * Identifies one generation of a work spec by id and generation number.
 */
package app.work

data class WorkGenerationalId(
    val workSpecId: String,
    val generation: Int
)
