package app.util

/**
 * Contact information.
 * 
 * @property name The contact's name
 * @property cellPhone Cell phone number (optional)
 * @property workPhone Work phone number (optional)
 * @property photo Photo
 * @property email Email address (optional)
 * @property cityState City and state
 * @property organization Organization name
 * @property position Job position (optional)
 * @property pronouns The contact's pronouns
 */
data class Contact @JvmOverloads constructor(
    val name: String,
    val cellPhone: String?,
    val workPhone: String?,
    val photo: String,
    val email: String?,
    val cityState: String,
    val organization: String,
    val position: String?,
    val pronouns: String? = ""
)
