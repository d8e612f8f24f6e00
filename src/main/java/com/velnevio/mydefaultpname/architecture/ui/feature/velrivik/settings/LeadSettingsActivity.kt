/*
 * Shows and edits the lead retrieval settings: whether a license is used and which scan mode is
 * active. onCreate binds the layout, gets LeadSettingsViewModel through the factory and observes
 * four LiveData streams. For each of them, LOADING shows the progress bar through onPostInit, and
 * SUCCESS or ERROR hides it through onBeforeContent. The license and scan-mode data streams check
 * one radio of each pair, colour it navBgColor and its partner navFgColor, and record the choice
 * in hasLicense or continuousScan; the other two streams reload the saved license and toast on
 * ERROR. After tinting the switch drawables from configInfo2, onCreate requests the scan mode and
 * the saved license.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings

import dagger.android.AndroidInjection
import android.graphics.Color
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.Toast

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.LifecycleOwner
import androidx.work.x_2

import butterknife.BindView

import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import result.Result.Status
import com.velnevio.mydefaultpname.base.BaseActivity

import ads.AdBannerBuilder
import app.viewmodel.AppViewModelFactory
import result.Result
import app.leads.LicenseData
import androidx.lifecycle.ViewModelProvider

class LeadSettingsActivity : BaseActivity() {
    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

    /**
     * Mirrors whether the licensed radio is checked. Only the licenseLiveData observer sets it:
     * true for a licenseId above 0, and false for any other id or on ERROR.
     */
    var hasLicense: Boolean = false
    /**
     * Mirrors whether the continuous-scan radio is checked. The scanModeErrorLiveData observer
     * sets it, using false on ERROR, and leaves it unchanged when SUCCESS carries null.
     */
    var continuousScan: Boolean = false

    /**
     * These bound views are lateinit and are read only after setContentAndBind in onCreate;
     * touching one earlier throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.progress_bar) lateinit var progressbar: ProgressBar
    @BindView(R.id.lead_get_license_radio_license) lateinit var leadGetLicenseLicenseRadio: RadioButton
    @BindView(R.id.lead_get_license_radio_no_license) lateinit var leadGetLicenseNoLicenseRadio: RadioButton
    @BindView(R.id.lead_get_license_radio_switch_background) lateinit var leadGetLicenseFrameLayout: FrameLayout
    @BindView(R.id.lead_get_licence_text_layout) lateinit var leadGetLicenceTextLayout: LinearLayout
    @BindView(R.id.lead_scan_mode_radio_scan_to_profile) lateinit var leadScanModeScanToProfileRadio: RadioButton
    @BindView(R.id.lead_scan_mode_radio_continuous_scan) lateinit var leadScanModeContinuousScanRadio: RadioButton
    @BindView(R.id.lead_scan_mode_radio_switch_background) lateinit var leadScanModeFrameLayout: FrameLayout
    /**
     * Must be set before onCreate creates the view model, because it is lateinit and is read there
     * and in getToolbarController.
     */
    lateinit var viewModelFactory: AppViewModelFactory
    lateinit var viewModel: LeadSettingsViewModel
    /**
     * The activity itself serves as the LifecycleOwner here, and as the ViewModelStoreOwner below,
     * that the base class asks for.
     */
    override fun getActionBarOwner(): LifecycleOwner {
        return this}

    override fun getToolbarController(): AppViewModelFactory {
        return viewModelFactory}

    override fun getFragmentLifecycle(): ViewModelStoreOwner {
        return this}

    /**
     * Hides the progress bar once a stream reaches SUCCESS or ERROR. The isDestroyed/isFinishing
     * guard skips the view change when a result arrives while the activity is going away.
     */
    override fun onBeforeContent() {
        if (!isDestroyed && !isFinishing) {
            progressbar.visibility = View.INVISIBLE
        }
    }

    /**
     * Sets the menu title from the lead_retrieval_settings string, and builds the banner loader
     * from the shared app services with the "Default" argument.
     */
    override fun setupViews() {
        menuHelper = x_2.m(0, conference2)
        menuHelper.title = resources.getString(R.string.lead_retrieval_settings)
        bannerLoader = AdBannerBuilder(appInfo, contextHelper, cacheManager, dataLoader).build("Default")
    }

    /**
     * Shows the progress bar while a stream reports LOADING, with the same lifecycle guard as
     * onBeforeContent.
     */
    override fun onPostInit() {
        if (!isDestroyed && !isFinishing) {
            progressbar.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, the order dagger-android expects, so injected
        // members exist before the base class and the code below use them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Every view access below depends on this inflate-and-bind step running first.
        setContentAndBind(R.layout.activity_lead_retrieval_settings)
        viewModel = ViewModelProvider(this, viewModelFactory).get(LeadSettingsViewModel::class.java)
        viewModel.licenseLiveData.observe(
            this,
            CallbackObserver(0) { event: Result ->
                when (event.status) {
                    Status.LOADING -> onPostInit()
                    Status.SUCCESS -> {
                        onBeforeContent()
                        // A licenseId above DEFAULT_VALUE counts as licensed: 12 checks the
                        // license radio and sets hasLicense, while 0 or -1 checks the no-license
                        // radio. Color.parseColor throws IllegalArgumentException if a configured
                        // colour string cannot be parsed.
                        val apiModel = event.data as LicenseData?
                        if (apiModel?.licenseId!! > DEFAULT_VALUE) {
                            leadGetLicenseLicenseRadio.isChecked = true
                            leadGetLicenseLicenseRadio.setTextColor(Color.parseColor(configInfo2.navBgColor))
                            leadGetLicenseNoLicenseRadio.isChecked = false
                            leadGetLicenseNoLicenseRadio.setTextColor(Color.parseColor(configInfo2.navFgColor))
                            hasLicense = true
                        } else {
                            leadGetLicenseNoLicenseRadio.isChecked = true
                            leadGetLicenseNoLicenseRadio.setTextColor(Color.parseColor(configInfo2.navBgColor))
                            leadGetLicenseLicenseRadio.isChecked = false
                            leadGetLicenseLicenseRadio.setTextColor(Color.parseColor(configInfo2.navFgColor))
                            hasLicense = false
                        }
                    }
                    // A failed load falls back to the no-license selection, the same state that
                    // licenseId 0 produces.
                    Status.ERROR -> {
                        onBeforeContent()
                        leadGetLicenseNoLicenseRadio.isChecked = true
                        leadGetLicenseNoLicenseRadio.setTextColor(Color.parseColor(configInfo2.navBgColor))
                        leadGetLicenseLicenseRadio.isChecked = false
                        leadGetLicenseLicenseRadio.setTextColor(Color.parseColor(configInfo2.navFgColor))
                        hasLicense = false
                    }
                }
            })
        // Either outcome re-reads the saved license so that the radios reflect the stored state,
        // and a failure also toasts the error message.
        viewModel.licenseErrorLiveData.observe(
            this,
            CallbackObserver(1) { event: Result ->
                when (event.status) {
                    Status.LOADING -> {
                        onPostInit()
                    }
                    Status.SUCCESS -> {
                        onBeforeContent()
                        viewModel.loadSavedLicense()
                    }
                    Status.ERROR -> {
                        Toast.makeText(this@LeadSettingsActivity, event.error?.message, Toast.LENGTH_SHORT).show()
                        onBeforeContent()
                        viewModel.loadSavedLicense()
                    }
                }
            })
        // Handled like the stream above: SUCCESS and ERROR both call loadSavedLicense, and ERROR
        // also shows a toast.
        viewModel.scanModeLiveData.observe(
            this,
            CallbackObserver(2) { event: Result ->
                when (event.status) {
                    Status.LOADING -> {
                        onPostInit()
                    }
                    Status.SUCCESS -> {
                        onBeforeContent()
                        viewModel.loadSavedLicense()
                    }
                    Status.ERROR -> {
                        Toast.makeText(this@LeadSettingsActivity, event.error?.message, Toast.LENGTH_SHORT).show()
                        onBeforeContent()
                        viewModel.loadSavedLicense()
                    }
                }
            })
        viewModel.scanModeErrorLiveData.observe(
            this,
            CallbackObserver(3) { event: Result ->
                when (event.status) {
                    Status.LOADING -> onPostInit()
                    Status.SUCCESS -> {
                        onBeforeContent()
                        // true selects continuous scan and false selects scan-to-profile. Null
                        // leaves the radios and continuousScan as they were; only the progress bar
                        // is hidden.
                        val scanMode = event.data as Boolean?
                        if (scanMode != null) {
                            if (scanMode) {
                                leadScanModeContinuousScanRadio.isChecked = true
                                leadScanModeContinuousScanRadio.setTextColor(Color.parseColor(configInfo2.navBgColor))
                                leadScanModeScanToProfileRadio.isChecked = false
                                leadScanModeScanToProfileRadio.setTextColor(Color.parseColor(configInfo2.navFgColor))
                                continuousScan = true
                            } else {
                                leadScanModeScanToProfileRadio.isChecked = true
                                leadScanModeScanToProfileRadio.setTextColor(Color.parseColor(configInfo2.navBgColor))
                                leadScanModeContinuousScanRadio.isChecked = false
                                leadScanModeContinuousScanRadio.setTextColor(Color.parseColor(configInfo2.navFgColor))
                                continuousScan = false
                            }
                        }
                    }
                    // On failure, scan-to-profile is the fallback, the same state that a false
                    // value produces.
                    Status.ERROR -> {
                        onBeforeContent()
                        leadScanModeScanToProfileRadio.isChecked = true
                        leadScanModeScanToProfileRadio.setTextColor(Color.parseColor(configInfo2.navBgColor))
                        leadScanModeContinuousScanRadio.isChecked = false
                        leadScanModeContinuousScanRadio.setTextColor(Color.parseColor(configInfo2.navFgColor))
                        continuousScan = false
                    }
                }
            })
        // Checked-change listeners go on the license pair only; the scan-mode pair gets click
        // listeners alone.
        leadGetLicenseNoLicenseRadio.setOnCheckedChangeListener(CheckedTextColorListener(this, 0))
        leadGetLicenseLicenseRadio.setOnCheckedChangeListener(CheckedTextColorListener(this, 1))
        // Tint the switch frames and the selected radio states with the configured navigation colours
        val scanModeStateListDrawable = leadScanModeFrameLayout.background as StateListDrawable
        // The StateListDrawable and DrawableContainerState casts throw ClassCastException if the
        // layout gives these views other background types.
        val scanModeConstantState = scanModeStateListDrawable.constantState as DrawableContainer.DrawableContainerState
        val scanModeDrawableList = scanModeConstantState.children
        if (scanModeDrawableList != null && scanModeDrawableList.size != DEFAULT_VALUE) {
            var scanModeStateByList = scanModeDrawableList[0]
            scanModeStateByList = scanModeStateByList as GradientDrawable
            // Only child 0 of each frame's state list is recoloured, with a navBgColor fill and a
            // 2.5 dp stroke in navFgColor. toInt truncates the stroke to whole pixels: density 2.0
            // gives 5 px, and density 1.5 gives 3.75, so 3 px.
            scanModeStateByList!!.setColor(Color.parseColor(configInfo2.navBgColor))
            val density = EventScribeApplication.instance.resources.displayMetrics.density
            val scanModeFullBorder = 2.5f * density
            scanModeStateByList!!.setStroke(scanModeFullBorder.toInt(), Color.parseColor(configInfo2.navFgColor))
        }
        val getLicenseStateListDrawable = leadGetLicenseFrameLayout.background as StateListDrawable
        val getLicenseConstantState = getLicenseStateListDrawable.constantState as DrawableContainer.DrawableContainerState
        val getLicenseDrawableList = getLicenseConstantState.children
        if (getLicenseDrawableList != null && getLicenseDrawableList.size != DEFAULT_VALUE) {
            var getLicenseStateByList = getLicenseDrawableList[0]
            getLicenseStateByList = getLicenseStateByList as GradientDrawable
            getLicenseStateByList!!.setColor(Color.parseColor(configInfo2.navBgColor))
            // Same 2.5 dp stroke as the scan-mode frame; the variable named density here already
            // holds the scaled width.
            val density = 2.5f * EventScribeApplication.instance.resources.displayMetrics.density
            getLicenseStateByList!!.setStroke(density.toInt(), Color.parseColor(configInfo2.navFgColor))
        }
        val scanModeScanToProfileStateListDrawable = leadScanModeScanToProfileRadio.background as StateListDrawable
        val scanModeScanToProfileConstantState = scanModeScanToProfileStateListDrawable.constantState as DrawableContainer.DrawableContainerState
        val scanModeScanToProfileDrawableList = scanModeScanToProfileConstantState.children
        if (scanModeScanToProfileDrawableList != null && scanModeScanToProfileDrawableList.size != DEFAULT_VALUE) {
            // For each radio, child 1 of its state list gets a navFgColor fill and child 0 is not
            // touched. The size check only rules out an empty array.
            var scanModeScanToProfileStateByList = scanModeScanToProfileDrawableList[1]
            scanModeScanToProfileStateByList = scanModeScanToProfileStateByList as GradientDrawable
            scanModeScanToProfileStateByList!!.setColor(Color.parseColor(configInfo2.navFgColor))
        }
        val scanModeContinuousStateListDrawable = leadScanModeContinuousScanRadio.background as StateListDrawable
        val scanModeContinuousConstantState = scanModeContinuousStateListDrawable.constantState as DrawableContainer.DrawableContainerState
        val scanModeContinuousDrawableList = scanModeContinuousConstantState.children
        if (scanModeContinuousDrawableList != null && scanModeContinuousDrawableList.size != DEFAULT_VALUE) {
            var scanModeContinuousStateByList = scanModeContinuousDrawableList[1]
            scanModeContinuousStateByList = scanModeContinuousStateByList as GradientDrawable
            scanModeContinuousStateByList!!.setColor(Color.parseColor(configInfo2.navFgColor))
        }
        val getLicenseNoStateListDrawable = leadGetLicenseNoLicenseRadio.background as StateListDrawable
        val getLicenseNoConstantState = getLicenseNoStateListDrawable.constantState as DrawableContainer.DrawableContainerState
        val getLicenseNoDrawableList = getLicenseNoConstantState.children
        if (getLicenseNoDrawableList != null && getLicenseNoDrawableList.size != DEFAULT_VALUE) {
            var getLicenseNoStateByList = getLicenseNoDrawableList[1]
            getLicenseNoStateByList = getLicenseNoStateByList as GradientDrawable
            getLicenseNoStateByList!!.setColor(Color.parseColor(configInfo2.navFgColor))
        }
        val getLicenseLicenseStateListDrawable = leadGetLicenseLicenseRadio.background as StateListDrawable
        val getLicenseLicenseConstantState = getLicenseLicenseStateListDrawable.constantState as DrawableContainer.DrawableContainerState
        val getLicenseLicenseDrawableList = getLicenseLicenseConstantState.children
        if (getLicenseLicenseDrawableList != null && getLicenseLicenseDrawableList.size != DEFAULT_VALUE) {
            var getLicenseLicenseStateByList = getLicenseLicenseDrawableList[1]
            getLicenseLicenseStateByList = getLicenseLicenseStateByList as GradientDrawable
            getLicenseLicenseStateByList!!.setColor(Color.parseColor(configInfo2.navFgColor))
        }

        leadScanModeContinuousScanRadio.setOnClickListener(LeadSettingsClickListener(this, 2))
        leadScanModeScanToProfileRadio.setOnClickListener(LeadSettingsClickListener(this, 3))

        // Both loads are requested after the observers above are registered, so their results go
        // through those handlers.
        viewModel.getScanMode()
        leadGetLicenseLicenseRadio.setOnClickListener(LeadSettingsClickListener(this, 0))
        leadGetLicenseNoLicenseRadio.setOnClickListener(LeadSettingsClickListener(this, 1))
        viewModel.loadSavedLicense()
        // When showLicenseSetting is 0, the license row and its label are hidden, but the
        // scan-mode controls always stay visible.
        if (configInfo2.velriVik.general.showLicenseSetting == DEFAULT_VALUE) {
            leadGetLicenceTextLayout.visibility = View.GONE
            leadGetLicenseFrameLayout.visibility = View.GONE
        } else {
            leadGetLicenceTextLayout.visibility = View.VISIBLE
            leadGetLicenseFrameLayout.visibility = View.VISIBLE
        }
    }
}
