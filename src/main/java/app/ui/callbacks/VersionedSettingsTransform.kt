/*
 * Turns settings JSON into SettingsValues that hold only an expiry time.
 */
package app.ui.callbacks

import clock.TimeSource
import org.json.JSONObject
import settingsmodel.SettingsTransform
import settingsmodel.SettingsValues

/**
 * Reads settings_version 3: the values stay valid for cache_duration seconds, one hour when the
 * key is missing.
 */
class VersionedSettingsTransform(@JvmField val kind: Int) : SettingsTransform {
    override fun fromJson(time: TimeSource, json: JSONObject): SettingsValues {
        // Seconds become milliseconds added to now; for example, cache_duration 600 adds 600000 to
        // time.now().
        return SettingsValues(time.now() + json.optLong("cache_duration", 3600L) * 1000L)
    }
}
