/*
 * Click handler that sends one of two emails about a contact card through ContactMenuItem, passing
 * the clicked view's context and the activity's conference2. Before sending, each branch requests
 * image loader factory 0 and prepares display options with EXACTLY scaling.
 */
package s5

import android.view.View
import android.view.View.OnClickListener
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDisplayActivity
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.c_2
import app.listeners.ContactMenuItem
import image.cache.ImageLoaderFactory
import image.cache.ImageOptions
import contacts.ContactCard

/**
 * ClickListener that sends the question and info request e-mails
 */
class BoothSpeakerImageClickListener(val info: ContactCard?, val activity: BoothSpeakerDisplayActivity, val type: INFOTYPE) : OnClickListener {
    /**
     * Q selects the question email and INFO the info-request email; the constructor argument fixes
     * the choice for the listener's lifetime.
     */
    enum class INFOTYPE {
        Q,
        INFO
    }

    /**
     * Both branches run the same image option setup and differ only in the email method they call.
     * The card may be null and is forwarded as is.
     */
    override fun onClick(s: View) {
        when (type) {
            INFOTYPE.Q -> {
                ImageLoaderFactory.getFactory(0)
                val builder: c_2 = c_2()
                builder.f = ImageScaleType.EXACTLY
                builder.d = true
                val defaultOptions = ImageOptions()
                defaultOptions.displayOptions = null
                defaultOptions.displayOptions = c_2(builder)
                ContactMenuItem.sendQuestionEmail(info, s.context, activity.conference2)
            }
            INFOTYPE.INFO -> {
                ImageLoaderFactory.getFactory(0)
                val builder: c_2 = c_2()
                builder.f = ImageScaleType.EXACTLY
                builder.d = true
                val defaultImageOptions = ImageOptions()
                defaultImageOptions.displayOptions = null
                defaultImageOptions.displayOptions = c_2(builder)
                ContactMenuItem.sendInfoRequestEmail(info, s.context, activity.conference2)
            }
        }
    }
}
