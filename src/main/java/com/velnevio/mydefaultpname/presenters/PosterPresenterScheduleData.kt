/*
 * Maps each property to its column with ORMLite; every field is nullable text, the key included.
 */
package com.velnevio.mydefaultpname.presenters

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

/**
 * One schedule row linking a poster (harvest PID) to a poster presenter (harvest SID), keyed on
 * posterPresenterScheduleID.
 */
@DatabaseTable
class PosterPresenterScheduleData : Serializable {

    @DatabaseField(columnName = "posterPresenterScheduleID", id = true)
    var id: String? = null

    @DatabaseField(columnName = "harvPID")
    var harvestPID: String? = null

    @DatabaseField(columnName = "harvSID")
    var harvestSID: String? = null

    @DatabaseField(columnName = "role")
    var role: String? = null

    /**
     * Stored as text, so ordering on this column compares strings, and "10" sorts before "2".
     */
    @DatabaseField(columnName = "order")
    var sortOrder: String? = null
}
