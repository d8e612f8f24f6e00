/*
 * Runs a subclass's task in three ordered steps: onPreExecute on the main dispatcher,
 * doInBackground on the IO dispatcher, then onPostExecute back on main. Every coroutine uses
 * GlobalScope, so none is tied to a lifecycle.
 */
package com.velnevio.mydefaultpname.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

// Replacement of AsyncTask
abstract class AsyncTaskCoroutine {
    /**
     * The background step writes this and onPostExecute reads it, so each execute call overwrites
     * the previous value.
     */
    var result: Any? = null

    abstract fun onPreExecute()
    abstract fun doInBackground(vararg params: Any?): Any?
    abstract fun onPostExecute(result: Any?)

    private suspend fun callAsync(input: Array<out Any?>) {
        val job = GlobalScope.async(Dispatchers.IO) {
            // Runs in background thread
            result = doInBackground(*input)
        }
        // Suspends until doInBackground finishes, so onPostExecute never sees a stale result.
        job.await() // wait for complete
        GlobalScope.launch(Dispatchers.Main) {
            onPostExecute(result)
        }
    }

    /**
     * Returns at once, with all steps running later.
     */
    fun execute(vararg input: Any?) {
        GlobalScope.launch(Dispatchers.Main) {
            // Runs in UI thread, no blocking
            onPreExecute()

            callAsync(input)
        }
    }
}
