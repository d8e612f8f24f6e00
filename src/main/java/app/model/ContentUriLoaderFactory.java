/*
 * Builds loaders for content Uris and, as a UriDataFetcherProvider, the per-Uri Glide fetchers,
 * which read through the held ContentResolver. kind 0 selects stream fetchers and any other kind
 * selects file-descriptor fetchers.
 */
package app.model;

import android.content.ContentResolver;
import android.net.Uri;

public final class ContentUriLoaderFactory implements ModelLoaderFactory, UriDataFetcherProvider {

    public final ContentResolver resolver;
    public final int kind;

    public ContentUriLoaderFactory(ContentResolver contentresolver, int resourceType) {
        kind = resourceType;
        resolver = contentresolver;
    }

    @Override
    public Cursor2 build(ModelLoaderRegistry modelloaderregistry) {
        // Both branches hand back the same loader built with this factory, so kind only matters in
        // buildDataFetcher.
        switch(kind) {
            default:
                return new ContentUriDataFetcher(this);
            case 0:
                return new ContentUriDataFetcher(this);
        }
    }

    @Override
    public com.bumptech.glide.load.data.DataFetcher buildDataFetcher(Uri uri) {
        switch(kind) {
            default:
                return new com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher(resolver, uri);
            case 0:
                return new com.bumptech.glide.load.data.StreamLocalUriFetcher(resolver, uri);
        }
    }
}
