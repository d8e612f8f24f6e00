/*
 * A FrameLayout whose clicks are handled by a SpinnerDialogOpenListener built around this view,
 * with a dialog theme and title read from XML attributes. Across state saves it stores its title
 * and a dialog tag in a SpinnerDialogState. On restore it looks up a SpinnerOptionsDialog by that
 * tag and, if it is still showing, adopts its tag and reference and dismisses it.
 */
package com.pridefen.bottomsheetspinner

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.velnevio.csievents.R
import app.spinner.dialog.SpinnerDialogOpenListener
import app.spinner.dialog.SpinnerDialogState
import tf.SpinnerOptionsDialog
import java.util.UUID

/**
 * Spinner realisation opening bottom sheet with available options instead of opening dropdown
 */
class BottomSheetSpinner : FrameLayout {

    val clickListener: SpinnerDialogOpenListener
    private val selectedPosition = -1
    internal var title: String? = null
    private var tag: String? = null
    internal var dialogFragment: SpinnerOptionsDialog? = null
    internal var themeResId = R.style.BottomSheetSpinner_DialogTheme

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        clickListener = SpinnerDialogOpenListener(this)
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.BottomSheetSpinner, 0, 0
        ).apply {
            try {
                // The theme keeps its default when unset; the title is null when unset.
                themeResId = getResourceId(R.styleable.BottomSheetSpinner_bss_dialogTheme, themeResId)
                title = getString(R.styleable.BottomSheetSpinner_bss_dialogTitle)
            } finally {
                // The finally block returns the TypedArray even when reading an attribute throws.
                recycle()
            }
        }
        setOnClickListener(clickListener)
    }

    /**
     * The tag is created once, as the class name plus a random UUID, and reused after that. A
     * restored tag replaces it.
     */
    internal fun getOrCreateTag(): String = tag.let {
        if (it != null) return it
        val generatedTag = "${javaClass.name}_${UUID.randomUUID()}"
        tag = generatedTag
        generatedTag
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SpinnerDialogState) {
            super.onRestoreInstanceState(state.parentState)
            title = state.dialogTitle
            state.dialogTag?.let { dialogTag ->
                val activity = context as FragmentActivity
                val fragment =
                    activity.supportFragmentManager.findFragmentByTag(dialogTag) as? SpinnerOptionsDialog
                // Only a dialog that is still showing is adopted, so a later save keeps the same
                // tag.
                if (fragment?.dialog?.isShowing == true) {
                    tag = dialogTag
                    dialogFragment = fragment
                    fragment.dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // Calling getOrCreateTag here means a tag is saved even if no dialog was ever opened.
        return SpinnerDialogState(
            super.onSaveInstanceState(),
            selectedPosition,
            getOrCreateTag(),
            title
        )
    }

    /**
     * Returning true intercepts every touch, so child views never receive touches and this view's
     * click listener handles them.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }
}
