/*
 * Resolves a media uri to a thumbnail stream in three steps: ThumbnailQuery finds the file path,
 * open() checks that the file is usable, and the content resolver opens it.
 */
package app.thumbnail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

/**
 * Opens the media store's thumbnail of a media uri, when there is one on disk.
 */
public final class ThumbnailStreamOpener {

    /** The image header parsers, for reading a thumbnail's orientation. */
    public final List parsers;

    public final ThumbnailQuery query;

    /** The pool the header parsers borrow scratch arrays from. */
    public final Object byteArrayPool;

    public final ContentResolver contentResolver;

    public ThumbnailStreamOpener(List parsers, ThumbnailQuery query, Object byteArrayPool, ContentResolver contentResolver) {
        this.parsers = parsers;
        this.query = query;
        this.byteArrayPool = byteArrayPool;
        this.contentResolver = contentResolver;
    }

    /**
     * The thumbnail's stream, or null when the media store has no thumbnail file for the uri.
     */
    public InputStream open(Uri uri) throws FileNotFoundException {
        File file = null;
        Cursor cursor = query.query(uri);
        try {
            // moveToFirst() is false for an empty result, so a media id with no thumbnail row
            // leaves file null.
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (!TextUtils.isEmpty(path)) {
                    file = new File(path);
                }
            }
        } finally {
            // The cursor is closed in finally, so it is released even when getString throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        // A path that the media store still lists, but whose file is gone or has zero length,
        // gives null and no stream.
        if (file == null || !file.exists() || file.length() <= 0) {
            return null;
        }
        // The file is opened as a file uri through the resolver; if it disappears after the check,
        // FileNotFoundException reaches the caller.
        return contentResolver.openInputStream(Uri.fromFile(file));
    }
}
