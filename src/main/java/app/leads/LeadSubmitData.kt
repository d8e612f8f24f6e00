/*
 * Wraps the app user that a lead submission carries.
 */
package app.leads

import app.user.AppUser2

data class LeadSubmitData(
    val appUser: AppUser2
)
