package app.image.uri;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

import app.encode.Options2;
import app.model.Cursor2;
import app.model.LoadData;

public final class MediaStoreUriLoader implements Cursor2 {
    public final Class<?> dataClass;
    public final Cursor2 fileLoader;
    public final Context context;
    public final Cursor2 uriLoader;

    public MediaStoreUriLoader(Context context, Cursor2 fileLoader, Cursor2 uriLoader, Class<?> dataClass) {
        // Only the application context is kept, whatever context is passed in.
        this.context = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.uriLoader = uriLoader;
        this.dataClass = dataClass;
    }

    @Override
    public final boolean handles(Object model) {
        Uri uri = (Uri) model;
        // This only handles Uris on API 29 and above, and only those MediaStoreUtil.isMediaStoreUri accepts.
        return (Build.VERSION.SDK_INT >= 29) && MediaStoreUtil.isMediaStoreUri(uri);
    }

    /**
     * Declines every request: the fetcher of this loader is Glide's private media-store fetcher,
     * which has no public form (left out as a second copy of library code).
     */
    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options2 options) {
        return null;
    }
}
