package com.velnevio.mydefaultpname.architecture.data.exceptions

/**
 * Thrown where no lead retrieval licence is stored for the event, client and account.
 */
class NoLeadLicenseException : Exception()
