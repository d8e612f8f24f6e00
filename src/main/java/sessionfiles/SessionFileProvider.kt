/*
 * Each property is a directory of session files; task is the optional background handle tied to
 * pending files.
 */
package sessionfiles

import java.io.File
import shared.TaskHandle

/**
 * Where the crash report files of the sessions are kept.
 */
interface SessionFileProvider {
    val nativeDir: File
    val reportsDir: File
    val invalidDir: File
    val openSessionsDir: File
    val sessionsDir: File
    val pendingDir: File
    val task: TaskHandle?
}
