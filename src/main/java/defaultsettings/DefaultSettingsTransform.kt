/*
 * Ignores its JSON and builds SettingsValues from the clock alone.
 */
package defaultsettings

import clock.TimeSource
import org.json.JSONObject
import settingsmodel.SettingsTransform
import settingsmodel.SettingsValues

/**
 * Used for a settings_version it cannot read: the JSON is ignored and the default values are kept
 * for the default cache duration of one hour.
 */
class DefaultSettingsTransform(@JvmField val kind: Int) : SettingsTransform {
    override fun fromJson(time: TimeSource, json: JSONObject): SettingsValues {
        // Now plus 3,600,000 ms, so now 1,000 gives 3,601,000.
        return SettingsValues(time.now() + 3_600_000L)
    }
}
