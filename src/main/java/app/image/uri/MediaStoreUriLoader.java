package app.image.uri;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

import app.encode.Options2;
import app.model.Cursor2;
import app.model.LoadData;
import app.signature.ObjectKey;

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

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options2 options) {
        Uri source = (Uri) model;
        ObjectKey key = new ObjectKey(source);
        // reads the fetcher's shared static state before a fetcher is created
        Object projection = PresentationFilterKeys.PROJECTION;
        // The key holds only the Uri. Width, height and options reach the fetcher but not the key,
        // so the same Uri at different sizes shares one key.
        return new LoadData(key, new PresentationFilterKeys(context, fileLoader, uriLoader, source, width, height, options, dataClass));
    }
}
