/*
 * Pairs one Resources object with two roles: as a transcoder it wraps load results in
 * ResourceBitmapWrapper, and as a factory it builds MultiModelLoader instances over another
 * loader.
 */
package app.transcode;

import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.encode.Options2;
import app.image.ResourceBitmapWrapper;

import load.LoadResult;

import app.model.Cursor2;
import app.model.IdentityModelLoader;
import app.model.ModelLoaderFactory;
import app.model.ModelLoaderRegistry;
import app.model.MultiModelLoader;

/**
 * 用Resources包装资源；what为1时创建Uri到ParcelFileDescriptor的加载器，否则使用恒等加载器
 */
public final class ResourceModelFactory implements Transcoder, ModelLoaderFactory {
    public final Resources resources;
    public final int what;

    public ResourceModelFactory(Resources resources, int what) {
        this.what = what;
        this.resources = resources;
    }

    @Override
    public LoadResult transcode(LoadResult toTranscode, Options2 options) {
        // A null input returns null, so no wrapper is built around a missing result.
        if (toTranscode == null) {
            return null;
        }
        return new ResourceBitmapWrapper(resources, toTranscode);
    }

    @Override
    public Cursor2 build(ModelLoaderRegistry multiFactory) {
        switch (what) {
            case 1:
                // The Uri to ParcelFileDescriptor loader is taken from the registry passed in, so
                // what build returns depends on that registry's contents at call time.
                Cursor2 uriCursor = multiFactory.build(Uri.class, ParcelFileDescriptor.class);
                return new MultiModelLoader(resources, uriCursor);

            default:
                return new MultiModelLoader(resources, IdentityModelLoader.INSTANCE);

        }
    }
}
