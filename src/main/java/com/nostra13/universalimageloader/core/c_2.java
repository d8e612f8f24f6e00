/*
 * A mutable holder of image display options that is filled field by field, frozen by a() into an
 * independent copy, and converted by toDisplayImageOptions into the library's DisplayImageOptions.
 * The copy is shallow, so the displayer and handler objects are shared rather than duplicated.
 */
package com.nostra13.universalimageloader.core;

import android.os.Handler;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/**
 * The app's display options for image loading, built up field by field and then copied into the
 * finished options with the copy constructor.
 */
public final class c_2 {
    /** Reset the view before loading. */
    public boolean c;
    /** Cache in memory. */
    public boolean d;
    /** Cache on disk. */
    public boolean e;
    /**
     * Defaults to IN_SAMPLE_POWER_OF_2; the booleans default to false, and the displayer and
     * handler to null.
     */
    public ImageScaleType f = ImageScaleType.IN_SAMPLE_POWER_OF_2;
    /** Respect the EXIF orientation. */
    public boolean h;
    /** How the bitmap is shown; none means the library's default. */
    public BitmapDisplayer i;
    /** Handler the result is delivered on; none means the loader's own. */
    public Handler j;

    public c_2() {
    }

    /**
     * Each field is copied by hand, so a new field must be added here as well or a() will drop it.
     */
    public c_2(c_2 builder) {
        this.c = builder.c;
        this.d = builder.d;
        this.e = builder.e;
        this.f = builder.f;
        this.h = builder.h;
        this.i = builder.i;
        this.j = builder.j;
    }

    /**
     * The finished options: a copy of this builder.
     */
    public c_2 a() {
        return new c_2(this);
    }

    /**
     * The same options in the image library's own form.
     */
    public DisplayImageOptions toDisplayImageOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // The displayer is set only when present, which keeps the builder's own default otherwise;
        // the handler is passed even when null.
        if (i != null) {
            builder.displayer(i);
        }
        return builder
                .resetViewBeforeLoading(c)
                .cacheInMemory(d)
                .cacheOnDisk(e)
                .imageScaleType(f)
                .considerExifParams(h)
                .handler(j)
                .build();
    }
}
