package loader;

import android.content.res.AssetManager;

/**
 * Makes the data fetcher that reads one asset file.
 */
public interface AssetFetcherSource {
    com.bumptech.glide.load.data.e_2 createDataFetcher(AssetManager assetManager, String path);
}
