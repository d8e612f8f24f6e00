/*
 * Static helpers with no shared state. One group shows or hides text views by whether a check
 * string has text. Others read screen sizes and density from the system display metrics, not from
 * a context. The rest handle dialogs, the network, repositories, and file names and paths of links
 * and content URIs. The private constructor keeps the class from being instantiated.
 */
package android.support.v4.media.session;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.booths.ui.BoothKeywordRepo;
import app.db.BaseOrmDao;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.utils.DataType;

/**
 * The app's view, screen, network and file helpers.
 */
public final class g_2 {

    private g_2() {
    }

    /** Shows text when check has text, else hides the view with GONE. */
    public static void C(TextView view, String check, CharSequence text) {
        E(view, check, text, View.GONE);
    }

    /** Shows styled text when check has text, else hides the view with GONE. */
    public static void D(TextView view, String check, Spanned text) {
        E(view, check, text, View.GONE);
    }

    /** Shows text when check has text, else gives the view the visibility emptyVisibility. */
    public static void E(TextView view, String check, CharSequence text, int emptyVisibility) {
        // The check string decides, not the text: an empty check hides the view even when text is
        // given, and leaves the old text in the view.
        if (!TextUtils.isEmpty(check)) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(emptyVisibility);
        }
    }

    /** Shows a message in a dialog with an OK button; a null title shows none. */
    public static void F(Context context, String title, CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }

    /** True when the device is connected through wifi. */
    public static boolean H(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // A null capabilities result, as when nothing is connected, counts as not being on wifi.
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /** Density-independent pixels to pixels. */
    public static int i(float dp) {
        // Uses the system density. For example, 16 dp at density 2.0 gives 32, and Math.round
        // sends a half up.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    /** The repository of a data type. */
    public static BaseOrmDao m(DataType type, Conference conference) {
        // Booths are the only type with a repository here; any other type throws
        // IllegalArgumentException.
        if (type == DataType.BOOTH) {
            return new BoothKeywordRepo(EventScribeApplication.instance);
        }
        throw new IllegalArgumentException("No repository for " + type);
    }

    /** The screen's longer side in pixels. */
    public static int p() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Taking the larger side makes the result the same in either orientation; for example,
        // 1080x1920 gives 1920, while q gives 1080.
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    /** The screen's shorter side in pixels. */
    public static int q() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /** The file name of a url or path: the part after the last '/'. */
    public static String r(String url) {
        // With no '/', lastIndexOf gives -1 and the whole string is returned. A trailing '/' gives
        // an empty string, and a query string stays attached.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** The file path of a content uri, or the uri's own path. */
    public static String u(Context context, Uri uri) {
        // Reads the DATA column of the media store row for the uri. With no cursor, no row or a
        // null path, the uri's own path is returned instead.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    if (path != null) {
                        return path;
                    }
                }
            } finally {
                // Closed in finally, so both the early return and a missing column leave the
                // cursor closed; getColumnIndexOrThrow's exception still reaches the caller.
                cursor.close();
            }
        }
        return uri.getPath();
    }

    /** True when a link names an image file. */
    public static boolean z(String link) {
        // Only the path is checked, after lower-casing, so ".../Photo.JPG?x=1" counts as an image.
        String path = Uri.parse(link).getPath();
        if (path == null) {
            return false;
        }
        path = path.toLowerCase();
        return path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg")
                || path.endsWith(".gif") || path.endsWith(".bmp") || path.endsWith(".webp");
    }
}
