/*
 * Holds image loader settings as public fields that callers set one by one, and toConfiguration
 * copies them into an ImageLoaderConfiguration.Builder and builds the result. The flags d and e
 * decide whether the executors b and c are passed on. Without them, the pool size f and the
 * priority g are what the builder receives about threads. q holds the builder's default task
 * processing type, one value that i can take.
 */
package com.nostra13.universalimageloader.core;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.concurrent.Executor;

/**
 * The app's image loader configuration, filled field by field and then turned into the image
 * library's own configuration.
 */
public final class g_2 {
    /**
     * Read from the library's builder once, when the class loads.
     */
    public static final QueueProcessingType q = ImageLoaderConfiguration.Builder.DEFAULT_TASK_PROCESSING_TYPE;

    /**
     * Handed to the builder's constructor, so it must be set before toConfiguration runs.
     */
    public Context a;
    /** Executor for tasks that download. */
    public Executor b;
    /** Executor for tasks that read cached images. */
    public Executor c;
    /** b was supplied by the caller. */
    public boolean d;
    /** c was supplied by the caller. */
    public boolean e;
    /** Thread pool size. */
    public int f;
    /** Thread priority. */
    public int g;
    /** Keep one size of each image in memory (k is wrapped by the caller). */
    public boolean h;
    /**
     * Passed to tasksProcessingOrder; q is the library's default for it.
     */
    public QueueProcessingType i;
    /** Memory cache size in bytes. */
    public int j;
    /**
     * k to o go to the builder as they are, with no defaults filled in here.
     */
    public MemoryCache k;
    public DiskCache l;
    public FileNameGenerator m;
    public ImageDownloader n;
    public ImageDecoder o;
    public c_2 p;

    /**
     * The same configuration in the image library's own form. Executors the library made go in as
     * sizes only, so it can make them again after a stop.
     */
    public ImageLoaderConfiguration toConfiguration() {
        // Every field is read in this single call, so all of them must be set before it.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(a);
        if (d) {
            builder.taskExecutor(b);
        }
        if (e) {
            builder.taskExecutorForCachedImages(c);
        }
        // p is dereferenced directly to build the default display options, so a null p throws
        // NullPointerException here.
        return builder.threadPoolSize(f)
                .threadPriority(g)
                .tasksProcessingOrder(i)
                .memoryCache(k)
                .diskCache(l)
                .imageDownloader(n)
                .imageDecoder(o)
                .defaultDisplayImageOptions(p.toDisplayImageOptions())
                .build();
    }
}
