/*
 * Runnable that finishes the given LeadQuestionsActivity when run; every mode value leads to the
 * same finish call.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions

class ActivityFinishRunnable(
    private val activity: LeadQuestionsActivity,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> activity.finish()
            else -> activity.finish()
        }
    }
}
