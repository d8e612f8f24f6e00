/*
 * Checks the notes dialog's text field. If the field is not empty, it stores the text on the
 * activity and starts a notes save for the lead id taken from the activity's launch Intent, with a
 * LeadProfileEventConsumer subscribed to the resulting subject.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.velrivik.command.SaveLeadNotesCommand
import app.ui.callbacks.DelegatingCallback
import io.reactivex.rxjava3.subjects.BehaviorSubject

class NotesSaveClickListener(
    private val `$activity`: LeadProfileActivity,
    private val `$notesField`: EditText,
    private val `$alertDialog`: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Only a zero-length entry is rejected; a whitespace entry such as "  " has length 2 and
        // is saved.
        if (`$notesField`.getText().toString().length == 0) {
            `$notesField`.setError("Please enter notes to update")
        } else {
            val leadAccountId = `$activity`.getIntent().getStringExtra("LeadAccountID")
            // updatedNotes is set before the id check, so it changes even when the Intent has no
            // LeadAccountID and no save starts.
            `$activity`.updatedNotes = `$notesField`.getText().toString()
            if (leadAccountId != null) {
                val viewModel = `$activity`.viewModel
                val notes = `$notesField`.getText().toString()
                val command = SaveLeadNotesCommand(leadAccountId, notes)
                val callback =
                    DelegatingCallback(command, LeadProfileViewModelUpdateNotes1(viewModel, command), 4)
                val consumer = LeadProfileEventConsumer(viewModel, 2)
                (callback.delegate as BehaviorSubject<*>).subscribe(
                    consumer
                )
            }
        }

        // This runs on both branches, so the dialog closes even right after the empty-notes error
        // is set on the field.
        `$alertDialog`.dismiss()
    }
}
