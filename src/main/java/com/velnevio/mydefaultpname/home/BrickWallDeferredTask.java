/*
 * Holds one of two deferred actions as a Runnable, picked by the constructor used: scrolling a
 * BrickWallActivity to a saved offset, or passing a path and a file's location to
 * DeviceInfo.downloadFile. Each constructor sets mode and fills the shared target and payload
 * fields. run casts them back by mode, so each mode must stay paired with its argument types.
 */
package com.velnevio.mydefaultpname.home;

import java.io.File;
import java.io.Serializable;

import app.helpers.DeviceInfo;

public final class BrickWallDeferredTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Serializable payload;

    public BrickWallDeferredTask(
            BrickWallActivity activity,
            int[] scrollPosition) {
        this.mode = 0;
        this.target = activity;
        this.payload = scrollPosition;
    }

    public BrickWallDeferredTask(
            File mediaFile,
            String destinationPath) {
        this.mode = 1;
        this.payload = destinationPath;
        this.target = mediaFile;
    }

    // mode 0 restores the brick wall's scroll position, mode 1 passes the stored path and the file's path on
    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                final BrickWallActivity activity = (BrickWallActivity) target;
                final int[] coordinates = (int[]) payload;
                // With scrollPosition {0, 480} the view scrolls to x 0, y 480; the array needs at
                // least two entries.
                activity.scrollView.scrollTo(coordinates[0], coordinates[1]);
                break;
            }
            default: {
                final File mediaFile = (File) target;
                final String absolutePath = mediaFile.getAbsolutePath();
                DeviceInfo.downloadFile((String) payload, absolutePath);
                break;
            }
        }
    }
}
