/*
 * Adds to the grouped list adapter one static ImageOptions, built once when the class loads. Its
 * display options come from a builder that has three of its flags set, and every section's row
 * adapter shares the result.
 */
package adapters;

import com.nostra13.universalimageloader.core.c_2;

import app.presenter.adapter.GroupedListAdapter;
import image.cache.ImageOptions;

/**
 * Presentation search results grouped under header rows; its image options are shared by the
 * row adapters of every section.
 */
public final class PresentationSectionAdapter extends GroupedListAdapter {
    public static final ImageOptions imageOptions;
    static {
        c_2 builder = new c_2();
        builder.e = true;
        builder.d = true;
        builder.c = true;
        ImageOptions options = new ImageOptions();
        options.displayOptions = new c_2(builder);
        imageOptions = options;
    }
}
