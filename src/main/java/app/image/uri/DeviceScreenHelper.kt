/*
 * One object acts as an image model loader factory, as an intent result callback that preloads
 * image URIs, and as a source of screen metrics read from its context. The context field is the
 * shared state: onDismiss sets it to null, after which actionBarHeight and screenCategory fail on
 * !! and build passes null to MediaUriLoader. variant matters only in build, where 0 maps to
 * loader mode 0 and every other value maps to 2, including the 5 set by the context constructor
 * and the 3 set by forContext.
 */
package app.image.uri

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.support.v4.media.session.g_2
import app.callback.IntentCallback
import image.cache.ImageLoaderFactory
import app.image2.ImageLoaderManager
import app.model.Cursor2
import app.model.ModelLoaderFactory
import app.model.ModelLoaderRegistry
import com.velnevio.csievents.R
import com.nostra13.universalimageloader.core.assist.ImageScaleType

class DeviceScreenHelper(@JvmField val variant: Int) : ModelLoaderFactory, IntentCallback {
    @JvmField
    var context: Context? = null

    constructor(context: Context) : this(5) {
        this.context = context
    }

    constructor(context: Context?, variant: Int) : this(variant) {
        this.context = context
    }

    val actionBarHeight: Int
        get() {
            val context = this.context
            val obtainStyledAttributes = context!!.obtainStyledAttributes(
                null, R.styleable.ActionBar, R.attr.actionBarStyle, 0
            )
            val layoutDimension =
                obtainStyledAttributes.getLayoutDimension(R.styleable.ActionBar_height, 0)
            var dimensionPixelSize: Int = layoutDimension
            val resources = context.resources
            // Without embedded tabs, the height is capped by the stacked maximum, so a 56 px style
            // height with a 48 px cap yields 48; with embedded tabs, the style height is used as
            // is.
            if (!this.context!!.resources.getBoolean(R.bool.abc_action_bar_embed_tabs)) dimensionPixelSize =
                minOf(
                    layoutDimension,
                    resources.getDimensionPixelSize(R.dimen.abc_action_bar_stacked_max_height)
                )
            // Recycled only after both reads, because the TypedArray must not be used once it is
            // recycled.
            obtainStyledAttributes.recycle()
            return dimensionPixelSize
        }

    override fun build(registry: ModelLoaderRegistry): Cursor2 {
        val context = this.context
        return when (variant) {
            0 -> MediaUriLoader(context, 0)
            else -> MediaUriLoader(context, 2)
        }
    }

    override fun onDismiss() {
        context = null
    }

    override fun onResult(intent: Intent) {
        val loaderHolder: ImageLoaderManager = ImageLoaderFactory.getFactory(1)
        val booleanExtra = intent.getBooleanExtra("wifiOnly", false)
        val stringArrayListExtra = intent.getStringArrayListExtra("imageUris")
        val optionsBuilder = com.nostra13.universalimageloader.core.c_2()
        optionsBuilder.e = true
        optionsBuilder.f = ImageScaleType.NONE
        // Handler() binds to the calling thread's Looper, so onResult must run on a thread that
        // has one.
        optionsBuilder.j = Handler()
        val options = com.nostra13.universalimageloader.core.c_2(optionsBuilder)
        // imageUris must be present or !! throws; the Wi-Fi test runs before each URI, so loads
        // already requested stay requested when it stops the loop.
        val it: Iterator<*> = stringArrayListExtra!!.iterator()
        while (it.hasNext()) {
            // stop preloading once the Wi-Fi-only condition no longer holds
            if (booleanExtra && !g_2.H(
                    this.context
                )
            ) {
                return
            }
            loaderHolder.imageLoader.loadImage(
                it.next() as String?,
                options.toDisplayImageOptions(),
                loaderHolder.loadingListener
            )
        }
    }

    fun screenCategory(): Int {
        val configuration = context!!.resources.configuration
        val screenWidthDp = configuration.screenWidthDp
        val screenHeightDp = configuration.screenHeightDp
        var category: Int
        // A width or smallest width over 600 dp gives 5; once the width is at most 600, the last
        // two clauses always hold.
        if (configuration.smallestScreenWidthDp <= 600 && screenWidthDp <= 600 && (screenWidthDp <= 960 || screenHeightDp <= 720) && (screenWidthDp <= 720 || screenHeightDp <= 960)) {
            // Widths from 500 to 600 dp fall through to 4. Below 500 the 640 test always passes,
            // so width and height decide: 490 x 700 gives 4, 411 x 891 gives 3 and 320 x 568 gives
            // 2.
            if (screenWidthDp < 500) {
                if (screenWidthDp <= 640 || screenHeightDp <= 480) {
                    if (screenWidthDp > 480 && screenHeightDp > 640) {
                        category = 4
                    } else {
                        if (screenWidthDp >= 360) return 3
                        return 2
                    }
                }
            }
            category = 4
        } else {
            category = 5
        }
        return category
    }

    companion object {
        @JvmStatic
        fun forContext(context: Context?): DeviceScreenHelper {
            val helper = DeviceScreenHelper(3)
            helper.context = context
            return helper
        }
    }
}
