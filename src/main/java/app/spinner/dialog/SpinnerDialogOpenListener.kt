/*
 * Opens the options sheet of a BottomSheetSpinner on click. Any dialog the spinner already holds
 * is dismissed, and a fresh SpinnerOptionsDialog is built with the spinner's theme and title in
 * its arguments. It is then added under the spinner's tag and stored back on the spinner, so the
 * next click can dismiss it.
 */
package app.spinner.dialog

import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.csievents.R
import com.pridefen.bottomsheetspinner.BottomSheetSpinner
import tf.SpinnerOptionsDialog

class SpinnerDialogOpenListener(val spinner: BottomSheetSpinner) : OnClickListener {

    override fun onClick(v: View?) {
        // Dismissing with state loss allowed avoids an exception when the click arrives after the
        // activity has saved its state.
        spinner.dialogFragment?.dismissAllowingStateLoss()
        val theme = spinner.themeResId
        val title = spinner.title
        val dialog = SpinnerOptionsDialog()
        val bundle = Bundle()
        bundle.putInt("dialog_theme", theme)
        bundle.putString("dialog_title", title)
        dialog.arguments = bundle
        if (dialog.isAdded) {
            (dialog.findCachedViewById(R.id.menuRecyclerView) as RecyclerView?)?.setAdapter(null)
        }
        // The spinner's context must be a FragmentActivity; any other context makes this cast
        // throw ClassCastException.
        val manager = (spinner.context as FragmentActivity).supportFragmentManager
        val tag = spinner.getOrCreateTag()
        if (!dialog.isAdded) {
            manager.beginTransaction().add(dialog, tag).commitAllowingStateLoss()
        }
        spinner.dialogFragment = dialog
    }

}
