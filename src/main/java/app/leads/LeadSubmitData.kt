package app.leads

import com.velnevio.mydefaultpname.appusers.AppUser

/**
 * Wraps the submitting AppUser so it can be passed as a single value.
 */
data class LeadSubmitData(
    val appUser: AppUser
)
