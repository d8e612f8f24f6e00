/*
 * Wraps a Uri loader taken from the registry in a MultiModelLoader together with the Resources.
 * resourceType 0 asks for a Uri-to-AssetFileDescriptor loader, and any other value asks for
 * Uri-to-InputStream.
 */
package app.model;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import java.io.InputStream;

public final class ResourceLoaderFactory implements ModelLoaderFactory {

    public final int resourceType;
    public final Resources resources;

    public ResourceLoaderFactory(Resources resources, int resourceType) {
        this.resources = resources;
        this.resourceType = resourceType;
    }

    @Override
    public Cursor2 build(ModelLoaderRegistry registry) {

        switch(resourceType) {
            default:
                // registry.build throws NoModelLoaderAvailableException when no matching Uri
                // loader is registered.
                return new MultiModelLoader(resources, registry.build(Uri.class,InputStream.class));
            case 0:
                return new MultiModelLoader(resources, registry.build(Uri.class, AssetFileDescriptor.class));
        }
    }
}
