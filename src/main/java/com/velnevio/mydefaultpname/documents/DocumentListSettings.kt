package com.velnevio.mydefaultpname.documents

import java.io.Serializable

/**
 * The "docsList" block of the event settings. No screen reads any of its values yet, so it holds
 * none; it only keeps the block's place in the settings.
 */
class DocumentListSettings : Serializable
