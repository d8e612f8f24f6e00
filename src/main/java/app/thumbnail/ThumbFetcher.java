/*
 * Pairs a ThumbnailStreamOpener with a uri, so the thumbnail is opened only when loadData() is
 * called; kind is stored alongside them.
 */
package app.thumbnail;

import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Fetches the media store's thumbnail of one media uri instead of the full-size media.
 */
public final class ThumbFetcher {

    public final int kind;

    public final Uri uri;

    public final ThumbnailStreamOpener opener;

    public ThumbFetcher(int kind, Uri uri, ThumbnailStreamOpener opener) {
        this.kind = kind;
        this.uri = uri;
        this.opener = opener;
    }

    /**
     * The thumbnail's stream, which the caller closes; null when the media store has none.
     */
    public InputStream loadData() throws FileNotFoundException {
        // Each call runs a fresh media store lookup through the opener; no stream is kept between
        // calls.
        return opener.open(uri);
    }
}
