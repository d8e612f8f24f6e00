// Stand-in for me.dm7.barcodescanner:zxing's ZXingScannerView (no registry serves that library):
// a plain view without a camera, so it never reports a scan result.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.List;

import me.dm7.barcodescanner.core.CameraPreview;

public class ZXingScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    public ResultHandler mResultHandler;
    public CameraPreview mPreview;
    private List<BarcodeFormat> formats;

    public ZXingScannerView(Context context) {
        super(context);
    }

    public ZXingScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats;
    }

    public void setResultHandler(ResultHandler resultHandler) {
        mResultHandler = resultHandler;
    }

    public void startCamera() {
        startCamera(-1);
    }

    public void startCamera(int cameraId) {
    }

    public void stopCamera() {
    }
}
