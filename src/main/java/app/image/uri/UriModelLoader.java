package app.image.uri;

import android.net.Uri;
import android.text.TextUtils;

import app.encode.Options2;
import app.model.Cursor2;
import app.model.LoadData;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.File;
import java.net.URL;

/**
 * A wrapper for a {@link Cursor2}. Kind 0 wraps {@link URL} models in a {@link GlideUrl}, any other
 * kind translates {@link String} models to {@link android.net.Uri}s. Loading is then delegated to
 * the wrapped {@link Cursor2}.
 */
public final class UriModelLoader implements Cursor2 {
    public final int kind;
    public final Cursor2 delegate;

    public UriModelLoader(Cursor2 delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public boolean handles(Object model) {
        // This never inspects the value. It only casts, so a wrong model type throws here instead
        // of returning false.
        switch (kind) {
            case 0: {
                URL stringUrl = (URL) model;
                return true;
            }
            default: {
                String stringUrl = (String) model;
                return true;
            }
        }
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options2 options) {
        switch (kind) {
            case 0: {
                URL url = (URL) model;
                return delegate.buildLoadData(new GlideUrl(url), width, height, options);
            }
            default: {
                String stringUrl = (String) model;
                Uri uri;
                // An empty or null string gives no Uri, so load returns null.
                if (TextUtils.isEmpty(stringUrl)) {
                    uri = null;
                } else if (stringUrl.charAt(0) == '/') {
                    uri = Uri.fromFile(new File(stringUrl));
                } else {
                    uri = Uri.parse(stringUrl);
                    // No scheme: treat it as a file path
                    if (uri.getScheme() == null) {
                        uri = Uri.fromFile(new File(stringUrl));
                    }
                }

                // If it's not a path or a valid URI, we can't handle it.
                return uri != null && delegate.handles(uri)
                        ? delegate.buildLoadData(uri, width, height, options)
                        : null;
            }
        }
    }
}
