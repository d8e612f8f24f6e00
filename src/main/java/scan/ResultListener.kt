/*
 * Factory interface that turns a config source and a JSON response, both nullable, into
 * ScanSettings.
 */
package scan

import config.ConfigSource
import org.json.JSONObject

/**
 * Builds report settings from a settings response.
 */
interface ResultListener {
    fun createOptions(config: ConfigSource?, json: JSONObject?): ScanSettings
}
