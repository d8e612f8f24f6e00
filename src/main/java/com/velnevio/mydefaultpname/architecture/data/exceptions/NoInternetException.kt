package com.velnevio.mydefaultpname.architecture.data.exceptions

/**
 * Thrown where a lead retrieval step needs the network and the device is offline.
 */
class NoInternetException : Exception()
