/*
 * Holds one file entry attached to a SyncData row, mapped for ORMLite and Serializable so it can
 * be passed between components.
 */
package com.velnevio.mydefaultpname.sync

import com.j256.ormlite.field.DatabaseField
import java.io.Serializable

/**
 * maxSize and maxImageDimension fall back to the defaults written here when a caller leaves them
 * out; syncData is auto-refreshed by ORMLite as a foreign field.
 */
data class SyncFile(

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    var syncData: SyncData? = null,

    @DatabaseField(columnName = "name")
    var name: String? = null,

    @DatabaseField(columnName = "fileUri")
    var fileUri: String? = null,

    @DatabaseField(columnName = "maxSize")
    var maxSize: Int = 1000000,

    @DatabaseField(columnName = "maxImageDimension")
    var maxImageDimension: Int = 600
) : Serializable
