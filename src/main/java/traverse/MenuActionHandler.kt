/*
 * Moves the activity's currentIndex by one and shows that image; any direction other than 0 counts
 * as next.
 */
package traverse

import android.view.View
import com.velnevio.mydefaultpname.news.NewsTraverseActivity

/**
 * The news image arrows: direction 0 shows the previous image, 1 the next one.
 */
class MenuActionHandler(private val activity: NewsTraverseActivity, private val direction: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val index = if (direction == 0) activity.currentIndex - 1 else activity.currentIndex + 1
        // There is no wrapping: with three images, next on index 2 asks for 3, which lies outside
        // 0..2, so nothing changes.
        if (index in activity.imageNames.indices) {
            activity.currentIndex = index
            activity.showImage(index)
        }
    }

    companion object {
        /** Read by FileNameUtils.isFeatureEnabled; nothing turns it on. */
        @JvmField
        var featureEnabled = false
    }
}
