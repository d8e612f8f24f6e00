/*
 * Acts as a ScanOption whose kind picks its behavior: kind 0 binds a LeadScannerHolder to a
 * HomeViewModel, and any other kind opens the simple scanner. For kind 0, execute2 builds the
 * ViewModel from the host's store owner and factory, gives it new license and error LiveData, and
 * observes both with LeadScannerObserver instances tied to the holder. getPriority and refresh
 * give the same result for every kind.
 */
package app.qrcode

import androidx.lifecycle.MutableLiveData
import app.intents.openSimpleScanner
import androidx.lifecycle.ViewModelProvider
import app.work.LeadScannerHolder
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerObserver
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.home.HomeViewModel

class LeadScannerPresenter(
    val host: BaseActivity,
    val kind: Int
) : ScanOption {

    override fun getPriority(): Int {
        return when (kind) {
            0 -> 1
            else -> 1
        }
    }

    override fun refresh() {
        when (kind) {
            0 -> host.showCameraDisabledDialog()
            else -> host.showCameraDisabledDialog()
        }
    }

    override fun execute2() {
        when (kind) {
            0 -> {
                val holder = LeadScannerHolder(5, host, null)
                // If either host value is null, kind 0 does nothing, so no ViewModel is bound and
                // no license load starts.
                if (host.getFragmentLifecycle() != null && host.getToolbarController() != null) {
                    val storeOwner = host.getFragmentLifecycle()!!
                    val factory = host.getToolbarController()!!
                    holder.payload = ViewModelProvider(storeOwner, factory)
                        .get(HomeViewModel::class.java)
                    holder.getViewModel().licenseLiveData = MutableLiveData()
                    holder.getViewModel().licenseLiveData.observe(
                        host.getActionBarOwner()!!,
                        LeadScannerObserver(holder, 0)
                    )
                    holder.getViewModel().errorLiveData = MutableLiveData()
                    holder.getViewModel().errorLiveData.observe(
                        host.getActionBarOwner()!!,
                        LeadScannerObserver(holder, 1)
                    )
                    // Called last so both observers are attached before the load reports a license
                    // or an error.
                    holder.getViewModel().loadSavedLicense()
                }
            }
            else -> openSimpleScanner(host)
        }
    }
}
