package com.velnevio.mydefaultpname.architecture.data.exceptions

/**
 * Thrown where a lead has no server id yet, so it cannot be synced.
 */
class NoLeadIdException : Exception()
