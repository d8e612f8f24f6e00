package com.velnevio.mydefaultpname.janus;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

/**
 * Wraps a JanusLoadActivity for use as the update listener: once the update has downloaded, the
 * activity offers to install it.
 */
public final class JanusLoadActivityRef implements InstallStateUpdatedListener {
    public final JanusLoadActivity activity;

    public JanusLoadActivityRef(JanusLoadActivity janusLoadActivity) {
        this.activity = janusLoadActivity;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            JanusLoadActivity.showUpdateSnackbar(activity);
        }
    }
}
