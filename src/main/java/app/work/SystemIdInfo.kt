package app.work

/** The system id (alarm or job id) given to one generation of a work spec. */
data class SystemIdInfo(
    @JvmField val workSpecId: String?,
    @JvmField val generation: Int,
    @JvmField val systemId: Int,
)
