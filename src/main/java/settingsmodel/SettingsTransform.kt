/*
 * Implementations build SettingsValues from the parsed JSON and are given a time source to read
 * the clock.
 */
package settingsmodel

import clock.TimeSource
import org.json.JSONObject

/**
 * Reads the settings of one settings_version from their JSON.
 */
interface SettingsTransform {
    fun fromJson(time: TimeSource, json: JSONObject): SettingsValues
}
