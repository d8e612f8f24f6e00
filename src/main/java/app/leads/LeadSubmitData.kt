package app.leads

import user.AppUser

/**
 * Wraps the submitting AppUser so it can be passed as a single value.
 */
data class LeadSubmitData(
    val appUser: AppUser
)
