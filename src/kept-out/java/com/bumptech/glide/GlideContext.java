/*
 * Holds the shared collaborators that image requests draw on: array pool, registry, memory cache,
 * bitmap pool, listeners, per-class transition options, engine and options. It exposes them as one
 * Context that is bound to the application context.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.ContextWrapper;

import config.ContextOptions;
import app.util4.AppHelpers;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import request.RequestDefaults;
import transition.TransitionDefaults;
import app.ui.ConferenceHelper;

import java.util.List;
import java.util.Map;

public final class GlideContext extends ContextWrapper {
    public static final a_2 DEFAULT_TRANSITION_OPTIONS;
    public final ArrayPool arrayPool;
    public final ConferenceHelper bitmapPool;
    public final com.bumptech.glide.load.engine.c_2 engine;
    public final List listeners;
    public final int logLevel;
    public final AppHelpers memoryCache;
    public final ContextOptions options;
    public final Registry registry;
    public RequestDefaults requestManagerRetriever;
    public final Map transitionOptions;

    static {
        // Built once at class load and shared by all users, with field b set to
        // TransitionDefaults.NONE.
        a_2 defaults = new a_2();
        defaults.b = TransitionDefaults.NONE;
        DEFAULT_TRANSITION_OPTIONS = defaults;
    }

    public GlideContext(Context context, ArrayPool arrayPool, Registry registry, AppHelpers memoryCache, ConferenceHelper bitmapPool, Map transitionOptions, List listeners, com.bumptech.glide.load.engine.c_2 engine, ContextOptions options) {
        // Wraps the application context rather than the one passed in, so keeping this object
        // around does not hold on to an Activity or another short-lived context.
        super(context.getApplicationContext());
        this.arrayPool = arrayPool;
        this.registry = registry;
        this.memoryCache = memoryCache;
        this.bitmapPool = bitmapPool;
        this.listeners = listeners;
        this.transitionOptions = transitionOptions;
        this.engine = engine;
        this.options = options;
        // The log level is fixed at 4 whatever the arguments are. requestManagerRetriever is the
        // only field left unset here, so it stays null until someone assigns it.
        this.logLevel = 4;
    }
}
