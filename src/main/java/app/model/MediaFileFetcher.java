/*
 * Turns a media store uri into a File by reading the uri's data column through the content
 * resolver.
 */
package app.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Fetches the file behind a media store uri.
 */
public final class MediaFileFetcher {

    public final int kind;

    public final Context context;

    public final Uri uri;

    public MediaFileFetcher(int kind, Context context, Uri uri) {
        this.kind = kind;
        this.context = context;
        this.uri = uri;
    }

    /**
     * The media file, found through the media store's data column.
     */
    public File loadData() throws FileNotFoundException {
        String path = null;
        // Only the data column is requested, and selection and sort order are left null.
        Cursor cursor = context.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
        // The resolver can return null when the query cannot run; that case falls through to the
        // not-found error below.
        if (cursor != null) {
            try {
                // Only the first row counts; an empty result leaves path null.
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } finally {
                // Closed in finally, so the cursor is still released when getColumnIndexOrThrow
                // throws.
                cursor.close();
            }
        }
        // No row, a null cursor, and a null or empty path all end in this exception.
        if (TextUtils.isEmpty(path)) {
            throw new FileNotFoundException("Failed to find file path for: " + uri);
        }
        return new File(path);
    }
}
