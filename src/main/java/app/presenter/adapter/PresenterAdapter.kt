/*
 * Fills presenter rows for a list, inflating a new presenter_slide_cell on every getView call.
 * Each row shows the presenter's photo, name and organisation, plus a button whose label and
 * colours depend on whether material is Slides or Handouts and on what that presenter has. Colours
 * come from ConfigInfo hex strings parsed for each row.
 */
package app.presenter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.dialogs.Material
import com.velnevio.mydefaultpname.presenters.PresenterData

import androidx.core.content.ContextCompat
import image.cache.ImageLoaderFactory
import app.util.StringUtils
import app.ui.touch.ViewUtils
import java.util.ArrayList

/**
 * Adapter that fills presenter_slide_cell rows from the presenter list.
 */
class PresenterAdapter(
    private val context: Context,
    private val dataSource: ArrayList<PresenterData>,
    private val configInfo: ConfigInfo,
    private val material: Material
) : BaseAdapter() {
    /**
     * Obtained once from the context and reused by getView for every row.
     */
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return dataSource.size
    }

    /**
     * Throws for a position outside the list.
     */
    override fun getItem(position: Int): Any = dataSource[position]

    /**
     * Row 3 gets id 3; ids follow position, not presenter.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Steps run in order: views found, indicator hidden and tinted, photo and text set, button
     * styled by material, then its enabled flag overwritten.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = inflater.inflate(R.layout.presenter_slide_cell, parent, false)

        // Handle initialization of views
        val speakerPhoto = view.findViewById<ImageView>(R.id.speaker_iv)!!
        val speakerName = view.findViewById<TextView>(R.id.speaker_tv)!!
        val speakerOrg = view.findViewById<TextView>(R.id.org_tv)!!
        val button = view.findViewById<Button>(R.id.viewSlidesButton)!!
        val audioIndicator = view.findViewById<TextView>(R.id.slide_audio_text)!!

        audioIndicator.visibility = View.GONE

        // Setup additional views
        audioIndicator.setTextColor(android.graphics.Color.parseColor(configInfo.navBgColor))
        // Index 0 is the left drawable; mutate gives this row its own copy of its state so tinting
        // stays local, and a missing left drawable throws.
        val speakerImage = audioIndicator.compoundDrawables[0].mutate()
        speakerImage.setTint(android.graphics.Color.parseColor(configInfo.navBgColor))

        val data = dataSource[position]

        val imageLoader = ImageLoaderFactory.getFactory(0)
        // Photos load from a fixed upload path plus the photo name; with no photo the image turns
        // invisible but keeps its space.
        if (StringUtils.isNotEmpty(data.photo)) {
            imageLoader.displayImage(
                speakerPhoto,
                "http://www.event-portal.example/Uploads/portal/photos/${data.photo}"
            )
        } else {
            speakerPhoto.visibility = View.INVISIBLE
        }

        speakerName.text = data.fulln
        speakerOrg.text = data.org

        when (material) {
            Material.Slides -> {
                // Load slides
                if (!data.hasSlides()) {
                    // Without slides the button gets the no-slides label on the
                    // no_slides_button_bg colour; with slides it takes the config colours.
                    button.isEnabled = true
                    button.text = context.getText(R.string.no_slides_button)
                    ViewUtils.setRoundedBackground(ContextCompat.getColor(context, R.color.no_slides_button_bg), button)
                } else {
                    button.isEnabled = false
                    button.text = context.getText(R.string.view_slides_button)

                    button.setTextColor(android.graphics.Color.parseColor(configInfo.navFgColor))
                    ViewUtils.setRoundedBackground(android.graphics.Color.parseColor(configInfo.navBgColor), button)

                    audioIndicator.visibility = View.GONE
                    // The indicator shows only when the presenter has both slides and audio.
                    if (data.hasAudio()) {
                        audioIndicator.visibility = View.VISIBLE
                    } else {
                        audioIndicator.visibility = View.GONE
                    }
                }
            }

            Material.Handouts -> {
                // Load handouts
                if (data.handoutVersion > 0) {
                    // A handoutVersion above 0, e.g. 1, counts as a handout; 0 or below gets the
                    // no-handout label.
                    button.isEnabled = false
                    button.text = context.getText(R.string.view_handout_button)
                    button.setTextColor(android.graphics.Color.parseColor(configInfo.navFgColor))
                    ViewUtils.setRoundedBackground(android.graphics.Color.parseColor(configInfo.navBgColor), button)
                } else {
                    button.isEnabled = true
                    button.text = context.getText(R.string.no_handout_button)
                    ViewUtils.setRoundedBackground(ContextCompat.getColor(context, R.color.no_slides_button_bg), button)
                }
            }

            else -> {}
        }

        // Disable button transformation
        button.transformationMethod = null

        // False for every valid position, so the button ends up disabled
        button.isEnabled = dataSource.size == position

        // Return the view which will be used as our row
        return view
    }
}
