package settingsmodel

/**
 * Crash report settings read from the settings JSON, valid until [expiresAtMillis].
 */
class SettingsValues(@JvmField val expiresAtMillis: Long)
