/*
 * Holds display options in the app's c_2 form. setOptions copies these values from a
 * DisplayImageOptions: reset-before-load, memory and disk caching, scale type, EXIF use, displayer
 * and handler. getConfiguration returns that copy if one was set. Otherwise it returns a new c_2,
 * built from another freshly made c_2, on each call without storing it.
 */
package image.cache;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.c_2;

public final class ImageOptions {
    public c_2 displayOptions;

    public ImageOptions() {
    }

    public ImageOptions(DisplayImageOptions options) {
        setOptions(options);
    }

    /**
     * Takes the image library's own options, copied field by field into the app's form.
     */
    public final void setOptions(DisplayImageOptions options) {
        c_2 config = new c_2();
        config.c = options.isResetViewBeforeLoading();
        config.d = options.isCacheInMemory();
        config.e = options.isCacheOnDisk();
        config.f = options.getImageScaleType();
        config.h = options.isConsiderExifParams();
        config.i = options.getDisplayer();
        config.j = options.getHandler();
        this.displayOptions = config;
    }

    public final c_2 getConfiguration() {
        c_2 config = this.displayOptions;
        if (config == null) {
            c_2 defaults = new c_2();
            return new c_2(defaults);
        }
        return config;
    }
}
