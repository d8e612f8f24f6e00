/*
 * Supplies a Glide DataFetcher for a given Uri; ContentUriLoaderFactory implements it.
 */
package app.model;

import android.net.Uri;

public interface UriDataFetcherProvider {
    public abstract com.bumptech.glide.load.data.DataFetcher buildDataFetcher(Uri uri);
}
