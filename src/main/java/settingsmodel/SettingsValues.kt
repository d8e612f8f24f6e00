package settingsmodel

/**
 * Crash report settings read from the settings JSON, valid until [expiresAtMillis]. A transform
 * that reads no more than the expiry leaves the rest unset or at the settings' defaults.
 */
class SettingsValues(
    @JvmField val expiresAtMillis: Long,
    @JvmField val session: SessionSettings? = null,
    @JvmField val features: FeatureFlags? = null,
    @JvmField val onDemandUploadRatePerMinute: Double = 10.0,
    @JvmField val onDemandBackoffBase: Double = 1.2,
    @JvmField val onDemandBackoffStepSeconds: Int = 60
)

/** How many custom exception events and complete sessions a crash report keeps. */
class SessionSettings(@JvmField val maxCustomExceptionEvents: Int, @JvmField val maxCompleteSessionsCount: Int)

/** Which kinds of crash data are collected. */
class FeatureFlags(@JvmField val collectReports: Boolean, @JvmField val collectAnrs: Boolean, @JvmField val collectBuildIds: Boolean)
