package image.cache;

import com.nostra13.universalimageloader.core.c_2;

public final class ImageOptions {
    public c_2 displayOptions;

    /**
     * With no config set, each call returns a new default instance that is not stored.
     */
    public final c_2 getConfiguration() {
        c_2 config = this.displayOptions;
        if (config == null) {
            c_2 defaults = new c_2();
            return new c_2(defaults);
        }
        return config;
    }
}
