/*
 * Lets the asset loader create a fetcher for a path relative to the assets root.
 */
package loader;

import android.content.res.AssetManager;

/**
 * Makes the data fetcher that reads one asset file.
 */
public interface AssetFetcherSource {
    com.bumptech.glide.load.data.DataFetcher createDataFetcher(AssetManager assetManager, String path);
}
