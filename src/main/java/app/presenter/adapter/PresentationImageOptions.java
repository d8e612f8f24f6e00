/*
 * Builds the shared ImageOptions for presentation images once, when the class loads: a c_2 builder
 * gets its e, d and c fields set to true, and a second c_2 built from it becomes the options'
 * displayOptions.
 */
package app.presenter.adapter;

import image.cache.ImageOptions;

/**
 * Holds the shared image display options for presentation images.
 */
public final class PresentationImageOptions {
    public static final ImageOptions displayOptions;
    
    static {
        com.nostra13.universalimageloader.core.c_2 builder = new com.nostra13.universalimageloader.core.c_2();
        builder.e = true;
        builder.d = true;
        builder.c = true;
        ImageOptions options = new ImageOptions();
        options.displayOptions = null;
        ImageOptions displayOptions1 = options;
        displayOptions1.displayOptions = new com.nostra13.universalimageloader.core.c_2(builder);
        options = displayOptions1;
        
        displayOptions = options;
    }
}
