/*
 * Carries one presenter's descriptive text fields; every field is nullable and has no default.
 */
package app.poster

data class PosterPresenterModel(
    val presenterType: String?,
    val presenterName: String?,
    val presenterOrg: String?,
    val presenterUrl: String?,
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val pronouns: String?
)
