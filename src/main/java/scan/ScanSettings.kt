package scan

import app.view.ViewStyler

/**
 * Report settings: when they expire, the session limits, the collection flags and how on-demand
 * uploads are rate limited and backed off.
 */
class ScanSettings(
    @JvmField val expiresAtMillis: Long,
    @JvmField val sessionData: ViewStyler,
    @JvmField val flags: ScanFlags,
    @JvmField val onDemandUploadRatePerMinute: Double,
    @JvmField val onDemandBackoffBase: Double,
    @JvmField val onDemandBackoffStepDurationSeconds: Int
)
