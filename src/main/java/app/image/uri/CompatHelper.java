/*
 * Static wrappers for platform methods added in API level 29, so callers can reach them behind a
 * single SDK check. Each one passes its arguments straight through and fixes some others to
 * constants.
 */
package app.image.uri;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.media.AudioAttributes;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.bitly.BitlyService;
import com.velnevio.mydefaultpname.service.BaseIntentService;
import com.velnevio.mydefaultpname.service.BaseService;

import java.util.concurrent.Executor;

public abstract class CompatHelper {
    /**
     * Maps onto the bindService overload with flags and an Executor. Here i is the flags value,
     * and the executor delivers the connection callbacks.
     */
    public static boolean bindServiceCompat(Context context, Intent intent, ServiceConnection serviceConnection, int i, Executor executor) {
        return context.bindService(intent, i, executor, serviceConnection);
    }

    public static void clearBubbleMetadata(Notification.Builder builder) {
        builder.setBubbleMetadata(null);
    }

    public static void disableContextual(Notification.Action.Builder builder) {
        builder.setContextual(false);
    }

    /**
     * i goes in as the default style attribute, with no default style resource.
     * saveCoordinatorDefaultAttributes does the reverse: the CoordinatorLayout style resource and
     * no attribute.
     */
    public static void saveCoordinatorAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int i) {
        coordinatorLayout.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, 0);
    }

    public static void saveCoordinatorDefaultAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray) {
        coordinatorLayout.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, 0, R.style.Widget_Support_CoordinatorLayout);
    }

    public static void saveViewPagerAttributes(ViewPager2 viewPager2, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray) {
        viewPager2.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, 0, 0);
    }

    public static void setCapturePolicy(AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(1);
    }

    public static void setSystemContextualActions(Notification.Builder builder, boolean z) {
        builder.setAllowSystemGeneratedContextualActions(z);
    }

    /**
     * The three startForeground wrappers pass one fixed foreground service type, each to its own
     * service class.
     */
    public static void startBitlyForeground(BitlyService bitlyService, int i, Notification notification) {
        bitlyService.startForeground(i, notification, 1);
    }

    public static void startIntentServiceForeground(BaseIntentService baseIntentService, int i, Notification notification) {
        baseIntentService.startForeground(i, notification, 1);
    }

    public static void startServiceForeground(BaseService baseService, int i, Notification notification) {
        baseService.startForeground(i, notification, 1);
    }
}
