/*
 * Forwards a ContentResolver query, taking the cancellation signal as a plain Object and casting
 * it, so a null signal passes through and any other non-CancellationSignal value fails with
 * ClassCastException.
 */
package app.fonts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;

abstract public class CursorQueries {
    public static Cursor query(ContentResolver contentResolver, Uri uri, String[] projection, String select, String[] selectArgs, String sortOrder, Object mCancellationSignal) {
        return contentResolver.query(uri, projection, select, selectArgs, sortOrder, (CancellationSignal) mCancellationSignal);
    }
}
