package scan

/**
 * Which kinds of crash data are collected.
 */
class ScanFlags(
    @JvmField val collectReports: Boolean,
    @JvmField val collectAnrs: Boolean,
    @JvmField val collectBuildIds: Boolean
)
