/*
 * Rx Action whose run does one of four jobs chosen by mode, with owner and payload cast to types
 * that depend on that mode. Mode 0 dismisses a UserCheckinDialog and starts the scanner of a
 * LeadScannerActivity. Mode 1 gives the radio buttons of a RadioGroup equal widths, and mode 2
 * creates or updates one LeadEntity. Any other mode stores a list of LeadEntity in one batch.
 * Callers must pass owner and payload of the types for their mode, or the casts throw
 * ClassCastException.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner

import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.presentations.BackgroundTask
import io.reactivex.rxjava3.functions.Action
import velrivik.LeadRepository

class LeadScannerActionRunnable(
    private val mode: Int,
    private val owner: Any?,
    private val payload: Any?
) : Action {
    override fun run() {
        when (mode) {
            0 -> {
                val dialog = owner as UserCheckinDialog
                val leadScannerActivity = payload as LeadScannerActivity
                dialog.dismiss()
                // The dialog is dismissed before the scanner starts.
                leadScannerActivity.startScanner()
            }
            1 -> {
                // Stretch every radio button to the width of the widest one
                val radioGroup = payload as RadioGroup
                // width is the measured width, so before layout every button reports 0 and all of
                // them are set to width 0.
                var maxWidth = 0
                for (i in 0 until radioGroup.childCount) {
                    // Every child is cast to RadioButton, so any other view in the group throws.
                    val radioButton = radioGroup.getChildAt(i) as RadioButton
                    if (maxWidth < radioButton.width) {
                        maxWidth = radioButton.width
                    }
                }
                for (i in 0 until radioGroup.childCount) {
                    val button = radioGroup.getChildAt(i) as RadioButton
                    val layoutParams = button.layoutParams as RadioGroup.LayoutParams
                    layoutParams.width = maxWidth
                    // Giving each button the same width and a weight of 1 lets the group share any
                    // spare space evenly among them.
                    layoutParams.weight = 1.0f
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    button.layoutParams = layoutParams
                }
            }
            2 -> {
                val leadRepository = owner as LeadRepository
                val leadEntity = payload as LeadEntity
                val leadDataSource = leadRepository.database.getDao(LeadEntity::class.java)
				// Writes one entity through the DAO that the repository's database returns for
				// LeadEntity.
				leadDataSource.createOrUpdate(leadEntity)
            }
            else -> {
                val leadRepository = owner as LeadRepository
                val leadList = payload as List<LeadEntity>
                val leadDataSource = leadRepository.database.getDao(LeadEntity::class.java)
				// The whole list and the DAO go to a single BackgroundTask built with 4 inside
				// callBatchTasks, instead of a separate createOrUpdate call for each entity as in
				// mode 2.
				leadDataSource.callBatchTasks(BackgroundTask(4, leadList, leadDataSource))
            }
        }
    }
}
