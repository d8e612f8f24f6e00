/*
 * Handles list item taps by branching on type. With type 0, target is a PresenterSlidesDialog, and
 * the tapped speaker's slides or handout is opened according to the dialog's material. With any
 * other type, target is an ExhibitorStaffDisplayActivity, which is closed. Because target is
 * untyped, a type that does not match its target fails with ClassCastException only when an item
 * is tapped.
 */
package app.dialogs

import android.os.Environment
import android.view.View
import android.widget.AdapterView
import com.velnevio.mydefaultpname.booths.ui.ExhibitorStaffDisplayActivity
import com.velnevio.mydefaultpname.presenters.PresenterData
import app.intents.openLink
import app.intents.openPdf
import app.intents.openSlides
import app.security.getLowercasePathSegment
import app.helpers.DeviceInfo
import java.io.File

class ItemClickHandler(val target: Any, val type: Int) : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {


            when (type) {
                0  -> {
                    val targetCast = target as PresenterSlidesDialog
                    // Position indexes speakers directly, so the adapter must show speakers in the
                    // same order as this list.
                    val presenter = targetCast.speakers[position]

                    // the first material kind opens slides, the second the handout
                    when (targetCast.material.ordinal) {
                        0 -> {
                            // hasSlides is filled in by PresenterSlidesDialog.onCreate, and only
                            // for speakers that have slide data.
                            if (!presenter.hasSlides()) {
                                DeviceInfo.showToast(targetCast.hostContext, "This Speaker has no slides")

                            } else {
                                val getHid = presenter.hid
                                // hid must be a decimal integer string, or parseInt throws
                                // NumberFormatException.
                                val speaker = Integer.parseInt(getHid)
                                val calledPresentation = targetCast.presentation
                                openSlides(targetCast.hostContext, calledPresentation, 0, targetCast.conference, targetCast.audioEnabled, speaker)
                            }
                        }
                        1
                        -> if ((targetCast.speakers[position] as PresenterData).handoutVersion <= 0) {
                            DeviceInfo.showToast(targetCast.hostContext, "This Speaker has no handout")
                        } else {
                            val getHid = presenter.hid
                            // The local file name is the lowercased path segment of the same PDF
                            // URL, placed in the public Downloads directory.
                            var download = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), getLowercasePathSegment(targetCast.presentation.getPDFUrl(getHid, presenter.handoutVersion)))
                            // An existing local copy is opened directly; otherwise the remote PDF
                            // URL is opened through openLink.
                            if (download.exists()) {
                                openPdf(targetCast.hostContext, download)
                            } else {
                                openLink(targetCast.hostContext, targetCast.presentation.getPDFUrl(getHid, presenter.handoutVersion))
                            }
                        }
                        else -> {
                        }
                    }
                }
                else -> {
                    val targetCast = target as ExhibitorStaffDisplayActivity
                    // Closes the activity whatever item was tapped.
                    targetCast.finish()
                }
            }
        }
}
