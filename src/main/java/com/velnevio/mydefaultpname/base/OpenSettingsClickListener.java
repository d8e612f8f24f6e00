/*
 * Dialog button handler that opens the system app details settings screen for this app, whichever
 * button was pressed.
 */
package com.velnevio.mydefaultpname.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;

    public OpenSettingsClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int intId) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Context activity = this.activity;
        // Builds a package: URI from the activity's own package name, with no fragment part. This
        // tells the settings screen which app to show.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), (String) null));
        activity.startActivity(intent);
    }
}
