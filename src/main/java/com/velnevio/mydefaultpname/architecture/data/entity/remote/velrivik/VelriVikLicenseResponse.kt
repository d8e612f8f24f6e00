/*
 * Wraps the licence server's reply. licenseData builds a new LicenseData from the id and error
 * message on each read, and carries no status.
 */
package com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik

import app.leads.LicenseData

/**
 * The server's reply to a lead retrieval licence request. A refused request carries a status of
 * zero, no licence id (negative) and the server's error message.
 */
data class VelriVikLicenseResponse(
    val licenseId: Int = -1,
    val status: Int = 0,
    val errorMessage: String = "",
) {
    val licenseData: LicenseData
        get() = LicenseData(licenseId, errorMessage)
}
