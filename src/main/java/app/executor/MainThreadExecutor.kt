package app.executor

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/** Dispatches work to the main thread handler. */
object MainThreadExecutor : Executor {
    @Override
    override fun execute(command: Runnable) {
        // Runs the command asynchronously on the main looper, even when called from the main
        // thread.
        mainHandler.post(command)
    }

    /**
     * Bound to the main looper, so posting works from any thread.
     */
    @JvmField
    val mainHandler =
        Handler(Looper.getMainLooper())
}
