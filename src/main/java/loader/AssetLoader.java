/*
 * Answers the image pipeline's two questions for asset uris. handles checks the scheme and the
 * first path segment; buildLoadData keys the load on the model itself and delegates the reading to
 * the fetcher source.
 */
package loader;

import android.content.res.AssetManager;
import android.net.Uri;

import app.encode.Options2;
import app.signature.ObjectKey;
import app.model.Cursor2;
import app.model.LoadData;

/**
 * Loads "file:///android_asset/..." uris from the app's assets.
 */
public final class AssetLoader implements Cursor2 {
    public static final String ASSET_PREFIX = "file:///android_asset/";

    public final int kind;
    public final AssetManager assetManager;
    public final AssetFetcherSource fetcherSource;

    public AssetLoader(int kind, AssetManager assetManager, AssetFetcherSource fetcherSource) {
        this.kind = kind;
        this.assetManager = assetManager;
        this.fetcherSource = fetcherSource;
    }

    @Override
    public boolean handles(Object model) {
        // The model is cast to Uri, so any other model type throws here.
        Uri uri = (Uri) model;
        // An empty segment list is rejected before get(0) is read.
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty()
                && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options2 options) {
        // "file:///android_asset/a/b.png" is read as asset path "a/b.png".
        String path = model.toString().substring(ASSET_PREFIX.length());
        // ObjectKey on the model makes the key the uri itself, so equal uris give equal keys.
        return new LoadData(new ObjectKey(model), fetcherSource.createDataFetcher(assetManager, path));
    }
}
