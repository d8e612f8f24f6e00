/*
 * Builds its views in code instead of inflating a layout: a vertical LinearLayout holds an
 * optional title above a RecyclerView, and the fragment arguments drive both. The list gets the id
 * menuRecyclerView so that whoever opens the sheet can reach it through findCachedViewById and
 * fill it.
 */
package tf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velnevio.csievents.R

/**
 * The bottom sheet a BottomSheetSpinner opens: its title ("dialog_title") over the list of
 * options (menuRecyclerView), in the theme given as "dialog_theme".
 */
class SpinnerOptionsDialog : BottomSheetDialogFragment() {

    override fun getTheme(): Int {
        val theme = arguments?.getInt("dialog_theme", 0) ?: 0
        // With no argument, or with 0, the default bottom-sheet theme is used, since 0 is never a
        // valid resource id.
        return if (theme != 0) theme else super.getTheme()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        arguments?.getString("dialog_title")?.let { title ->
            val titleView = TextView(context)
            titleView.text = title
            layout.addView(titleView)
        }
        val options = RecyclerView(context)
        options.id = R.id.menuRecyclerView
        options.layoutManager = LinearLayoutManager(context)
        layout.addView(options)
        return layout
    }

    /**
     * Null until onCreateView has returned, and null again once the view is destroyed.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)
}
