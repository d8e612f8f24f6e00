package app.model;

import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import app.encode.Options2;

/**
 * Loads an Android resource id by turning it into an android.resource:// uri and handing that to
 * the uri loader it wraps.
 */
public final class MultiModelLoader implements Cursor2 {

    public final Resources resources;

    public final Cursor2 uriLoader;

    public MultiModelLoader(Resources resources, Cursor2 uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }

    @Override
    public boolean handles(Object model) {
        return true;
    }

    /** Null when the id names no resource. */
    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options2 options) {
        Integer id = (Integer) model;
        Uri uri;
        try {
            uri = Uri.parse("android.resource://" + resources.getResourcePackageName(id) + '/'
                    + resources.getResourceTypeName(id) + '/' + resources.getResourceEntryName(id));
        } catch (Resources.NotFoundException e) {
            if (Log.isLoggable("ResourceLoader", Log.WARN)) {
                Log.w("ResourceLoader", "Received invalid resource id: " + id, e);
            }
            return null;
        }
        return uriLoader.buildLoadData(uri, width, height, options);
    }
}
