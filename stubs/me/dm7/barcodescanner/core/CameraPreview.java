// Stand-in for me.dm7.barcodescanner:core's CameraPreview (no registry serves that library):
// a plain view with no camera behind it.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.view.SurfaceView;

public class CameraPreview extends SurfaceView {

    public CameraPreview(Context context) {
        super(context);
    }

    public void stopCameraPreview() {
    }
}
