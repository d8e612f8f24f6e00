/*
 * Looks up the settings screen's views in the given source view and stores them in the activity's
 * fields; unbind clears them again. target holds the activity between the two calls and is the
 * only state. Each binding object can bind once and unbind once.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

/**
 * Binds the lead retrieval settings screen's views: the licence and scan-mode switches, their
 * frames, the licence label row and the spinner.
 */
public final class LeadSettingsActivity_ViewBinding implements Unbinder {

    /**
     * The constructor sets target, and unbind sets it to null, using that null to detect a second
     * call.
     */
    public LeadSettingsActivity target;

    /**
     * findRequiredViewAsType throws IllegalStateException when an id is missing from source or its
     * view has another type; the quoted field name appears only in that message. The layout must
     * therefore contain all eight ids.
     */
    public LeadSettingsActivity_ViewBinding(LeadSettingsActivity target, View source) {
        this.target = target;
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressbar'", ProgressBar.class);
        target.leadGetLicenseLicenseRadio = Utils.findRequiredViewAsType(source, R.id.lead_get_license_radio_license, "field 'leadGetLicenseLicenseRadio'", RadioButton.class);
        target.leadGetLicenseNoLicenseRadio = Utils.findRequiredViewAsType(source, R.id.lead_get_license_radio_no_license, "field 'leadGetLicenseNoLicenseRadio'", RadioButton.class);
        target.leadGetLicenseFrameLayout = Utils.findRequiredViewAsType(source, R.id.lead_get_license_radio_switch_background, "field 'leadGetLicenseFrameLayout'", FrameLayout.class);
        target.leadGetLicenceTextLayout = Utils.findRequiredViewAsType(source, R.id.lead_get_licence_text_layout, "field 'leadGetLicenceTextLayout'", LinearLayout.class);
        target.leadScanModeScanToProfileRadio = Utils.findRequiredViewAsType(source, R.id.lead_scan_mode_radio_scan_to_profile, "field 'leadScanModeScanToProfileRadio'", RadioButton.class);
        target.leadScanModeContinuousScanRadio = Utils.findRequiredViewAsType(source, R.id.lead_scan_mode_radio_continuous_scan, "field 'leadScanModeContinuousScanRadio'", RadioButton.class);
        target.leadScanModeFrameLayout = Utils.findRequiredViewAsType(source, R.id.lead_scan_mode_radio_switch_background, "field 'leadScanModeFrameLayout'", FrameLayout.class);
    }

    /**
     * A second unbind throws IllegalStateException. Afterwards all eight fields of the activity
     * are null, so code that runs later on the activity must not use them.
     */
    @Override
    public final void unbind() {
        LeadSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressbar = null;
        target.leadGetLicenseLicenseRadio = null;
        target.leadGetLicenseNoLicenseRadio = null;
        target.leadGetLicenseFrameLayout = null;
        target.leadGetLicenceTextLayout = null;
        target.leadScanModeScanToProfileRadio = null;
        target.leadScanModeContinuousScanRadio = null;
        target.leadScanModeFrameLayout = null;
    }
}
