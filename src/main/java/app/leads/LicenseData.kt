/*
 * Pairs a license ID with a message, which defaults to empty.
 */
package app.leads

data class LicenseData @JvmOverloads constructor(
    val licenseId: Int,
    val message: String = ""
)
