/*
 * Accepts uris by scheme and has the provider build the fetch for each accepted uri.
 */
package app.model;

import android.content.ContentResolver;
import android.net.Uri;

import app.encode.Options2;
import app.signature.ObjectKey;

/**
 * Loads file, android.resource and content uris through the fetcher its provider builds for each
 * uri.
 */
public final class ContentUriDataFetcher implements Cursor2 {
    public final UriDataFetcherProvider provider;

    public ContentUriDataFetcher(UriDataFetcherProvider provider) {
        this.provider = provider;
    }

    @Override
    public boolean handles(Object model) {
        // The model must be a Uri, or this cast throws. A uri with no scheme is rejected, because
        // equals is called on the constants.
        String scheme = ((Uri) model).getScheme();
        return ContentResolver.SCHEME_FILE.equals(scheme) || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)
                || ContentResolver.SCHEME_CONTENT.equals(scheme);
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options2 options) {
        // The uri itself becomes the source key, and the provider builds its fetcher; width,
        // height and options are not used.
        return new LoadData(new ObjectKey(model), provider.buildDataFetcher((Uri) model));
    }
}
