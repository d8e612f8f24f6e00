/*
 * Only builds File paths for fixed names under root; no folder is created or checked on disk.
 */
package crashfiles

import java.io.File
import shared.TaskHandle

/**
 * The folders of the crash report files under one root folder, and the pending reports entry.
 */
class SessionFileStore(root: File) {
    val nativeDir = File(root, "native-sessions")
    val reportsDir = File(root, "reports")
    val invalidDir = File(root, "invalid-reports")
    val openSessionsDir = File(root, "open-sessions")
    val sessionsDir = File(root, "sessions")
    val pendingEntry = PendingEntry(File(root, "pending"))

    /** The folder of reports waiting to be sent and the task sending them, if one runs. */
    class PendingEntry(@JvmField val file: File) {
        // Null until a caller records a running send task.
        @JvmField
        var task: TaskHandle? = null
    }
}
