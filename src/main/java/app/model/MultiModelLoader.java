/*
 * Two modes share one class, and each constructor fills only its own mode's fields, leaving the
 * rest null. handles and buildLoadData branch on kind, so kind decides which fields they touch.
 * Any kind other than 1 takes the resource path, which needs resources and uriLoader.
 */
package app.model;

import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import app.encode.Options2;
import app.work.ContainerWorkBuilder;

import java.util.List;

/**
 * Loads an Android resource id by turning it into an android.resource:// uri and handing that to
 * the uri loader it wraps. Kind 1 instead joins the loaders that ModelLoaderRegistry found for one
 * model and data class: the first that gives load data for a model loads it.
 */
public final class MultiModelLoader implements Cursor2 {

    /**
     * Used by the resource mode only; null when the joined-mode constructor builds the loader.
     */
    public final Resources resources;

    public final Cursor2 uriLoader;

    public final int kind;

    /**
     * Used by the joined mode only; its loaders are tried in list order.
     */
    public final List loaders;

    public final ContainerWorkBuilder pool;

    public MultiModelLoader(Resources resources, Cursor2 uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
        this.kind = 0;
        this.loaders = null;
        this.pool = null;
    }

    public MultiModelLoader(int kind, List loaders, ContainerWorkBuilder pool) {
        this.resources = null;
        this.uriLoader = null;
        this.kind = kind;
        this.loaders = loaders;
        this.pool = pool;
    }

    @Override
    public boolean handles(Object model) {
        // True as soon as any joined loader handles the model; an empty list gives false.
        if (kind == 1) {
            for (Object loader : loaders) {
                if (((Cursor2) loader).handles(model)) {
                    return true;
                }
            }
            return false;
        }
        // The resource mode claims every model, and the model is only checked when buildLoadData
        // casts it to Integer.
        return true;
    }

    /** Null when the id names no resource, or when no joined loader loads the model. */
    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options2 options) {
        if (kind == 1) {
            for (Object loader : loaders) {
                Cursor2 cursor = (Cursor2) loader;
                // Each loader is asked handles first, and the first non-null result wins. With
                // loaders A and B, where A handles the model but returns null, B is tried next.
                LoadData loadData = cursor.handles(model) ? cursor.buildLoadData(model, width, height, options) : null;
                if (loadData != null) {
                    return loadData;
                }
            }
            return null;
        }
        // A model that is not an Integer makes this cast throw ClassCastException.
        Integer id = (Integer) model;
        Uri uri;
        try {
            uri = Uri.parse("android.resource://" + resources.getResourcePackageName(id) + '/'
                    + resources.getResourceTypeName(id) + '/' + resources.getResourceEntryName(id));
        } catch (Resources.NotFoundException e) {
            // Logs only when the tag allows warnings; either way the method returns null.
            if (Log.isLoggable("ResourceLoader", Log.WARN)) {
                Log.w("ResourceLoader", "Received invalid resource id: " + id, e);
            }
            return null;
        }
        // Width, height and options pass unchanged to the wrapped uri loader.
        return uriLoader.buildLoadData(uri, width, height, options);
    }
}
