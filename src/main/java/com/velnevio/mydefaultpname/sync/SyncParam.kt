/*
 * A data class whose syncData foreign key ties each parameter row to its parent SyncData.
 * foreignAutoRefresh loads the parent on read.
 */
package com.velnevio.mydefaultpname.sync

import com.j256.ormlite.field.DatabaseField
import java.io.Serializable

/**
 * One name/value parameter of a queued [SyncData] upload, persisted through ORMLite.
 */
data class SyncParam(

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    var syncData: SyncData? = null,

    @DatabaseField(columnName = "name")
    var name: String? = null,

    @DatabaseField(columnName = "value")
    var value: String? = null
) : Serializable {

    /**
     * id is declared in the body rather than the constructor, so the data class's equals, hashCode
     * and copy ignore it and compare only syncData, name and value.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    var id: Int = 0
}
