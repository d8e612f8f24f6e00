/*
 * Builds a content resolver query on the external images or videos thumbnail table, limited to
 * mini thumbnails of one media id. ThumbnailStreamOpener calls query() and reads the path from
 * column 0 of the first row.
 */
package app.thumbnail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Looks up the path of the media store's mini thumbnail for an image (kind 0) or a video (any
 * other kind).
 */
public final class ThumbnailQuery {

    public final ContentResolver contentResolver;

    public final int kind;

    public ThumbnailQuery(ContentResolver contentResolver, int kind) {
        this.contentResolver = contentResolver;
        this.kind = kind;
    }

    /**
     * A cursor with the thumbnail's file path in its first column, for the media id that ends the
     * given uri; the caller closes it.
     */
    public Cursor query(Uri uri) {
        // The media id is the uri's last path segment; for example, a uri ending in
        // /images/media/42 gives "42". It is bound to the ? placeholder and is not joined into the
        // selection text.
        String[] args = {uri.getLastPathSegment()};
        // Only kind 0 reads the images table; every other value, negative ones included, falls
        // through to the videos query below.
        if (kind == 0) {
            return contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                    new String[] {MediaStore.Images.Thumbnails.DATA},
                    MediaStore.Images.Thumbnails.KIND + " = " + MediaStore.Images.Thumbnails.MINI_KIND
                            + " AND " + MediaStore.Images.Thumbnails.IMAGE_ID + " = ?",
                    args, null);
        }
        return contentResolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Video.Thumbnails.DATA},
                MediaStore.Video.Thumbnails.KIND + " = " + MediaStore.Video.Thumbnails.MINI_KIND
                        + " AND " + MediaStore.Video.Thumbnails.VIDEO_ID + " = ?",
                args, null);
    }
}
