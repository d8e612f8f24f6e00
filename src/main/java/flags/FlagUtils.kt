/*
 * One comparison decides; Kotlin's == handles null, so no separate check is needed.
 */
package flags

/**
 * Flags stored as text: "1" is set, anything else (null included) is not.
 */
object FlagUtils {
    @JvmStatic
    fun isSet(value: String?): Boolean = value == "1"
}
