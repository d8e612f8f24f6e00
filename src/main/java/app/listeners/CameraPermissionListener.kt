/*
 * Handles a click by skipping roles equal to the string "7"; for any other role, it asks the
 * owning BaseActivity to check CAMERA permission with a ScanAction bound to that activity.
 */
package app.listeners

import android.Manifest
import android.view.View
import app.qrcode.ScanAction
import com.velnevio.mydefaultpname.base.BaseActivity

class CameraPermissionListener(val owner: MenuButtonBuilder) : View.OnClickListener {
    override fun onClick(v: View) {
        if (owner.accountDetails.role != "7") {
            with(owner.activity as BaseActivity) {
                checkPermissions(arrayOf(Manifest.permission.CAMERA),
                    ScanAction("", this))
            }
        }
    }
}
