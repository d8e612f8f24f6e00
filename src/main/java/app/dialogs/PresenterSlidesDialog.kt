/*
 * Shows a list of a presentation's speakers so the user can pick one for the given material. The
 * header is colored from configInfo. Before the list is shown, slide, handout and audio fields
 * from the presentation's data are copied onto each PresenterData. The adapter and
 * ItemClickHandler then read those fields. The dialog registers itself as the click target with
 * type 0.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ListView
import android.widget.TextView
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.dialogs.Material
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.csievents.R
import app.presenter.adapter.PresenterAdapter

/**
 * The constructor properties are public because ItemClickHandler reads them from the dialog.
 */
class PresenterSlidesDialog(

        val hostContext: Context,

        val speakers: ArrayList<PresenterData>,

        val conference: Conference,

        val presentation: Presentation,

        val configInfo: ConfigInfo,

        val audioEnabled: Boolean,

        val material: Material) : Dialog(hostContext, R.style.Theme_AppCompat_Light_Dialog_Alert) {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(com.velnevio.csievents.R.layout.dialog_presenter_slides)
        val speakersHeader = findViewById<View>(com.velnevio.csievents.R.id.chooseSpeakerSlidesHeader) as TextView
        val speakersList = findViewById<View>(com.velnevio.csievents.R.id.speakersList) as ListView
        speakersHeader.setBackgroundColor(Color.parseColor(configInfo.navBgColor))
        speakersHeader.setTextColor(Color.parseColor(configInfo.navFgColor))


        val presentationData = presentation.presentationData
        // Each speaker object is updated in place, and the adapter below receives these same
        // objects.
        speakers.mapTo(ArrayList(speakers.size)) {

            // Speakers without SlideSpeakerData keep whatever slide, handout and audio values they
            // already had.
            if (presentationData.getSlideSpeakerDataForSpeaker(Integer.parseInt(it.hid)) != null) {  // SlideSpeakerData may be missing for a speaker.
                it.setHasSlides(presentationData.getHasSlidesForSpeaker(Integer.parseInt(it.hid)))
                val slideSpeakerDataForSpeaker = presentationData.getSlideSpeakerDataForSpeaker(Integer.parseInt(it.hid))

                // The null check above guarantees a value here, as long as the lookup returns the
                // same result for the same ID.
                it.handoutVersion = slideSpeakerDataForSpeaker!!.handoutVersion
                it.setHasAudio(presentationData.hasAudio(Integer.parseInt(it.hid)))
                // The audio access level and unlock-code result are per presentation, so every
                // matched speaker gets the same values.
                it.setaAlLevel(presentation.presentationData.aal)
                it.setHasAudioUnlockCode(presentation.userHasCorrectAudioUnlockCode())
            }
        }

        speakersList.adapter = PresenterAdapter(hostContext, speakers, configInfo, material)
        // Type 0 makes ItemClickHandler treat this dialog as the target and open slides or
        // handouts.
        speakersList.onItemClickListener = ItemClickHandler(this, 0)
    }
}
