/*
 * Adapts a DownloadStatus, passed as Any and cast on each run, to an Rx Action.
 */
package app.validation

import io.reactivex.rxjava3.functions.Action
import tasks.DownloadStatus

/**
 * Runs the download [target] as an Rx action; [index] names the caller's step. A download that
 * reports failure throws, so a retry around the action tries it again.
 */
class IndexedAction(private val target: Any, private val index: Int) : Action {

    override fun run() {
        // A target that is not a DownloadStatus throws ClassCastException here.
        if (!(target as DownloadStatus).run()) {
            throw Exception("Download step $index failed")
        }
    }
}
