/*
 * Keeps the lookup tables that map a model object to its loaders and a data class to its decode
 * paths. These are loader factories with a per-class cache, encoders, resource encoders, decoders
 * grouped in ordered named buckets, transcoders, data rewinders keyed by data class, and image
 * header parsers. Each register call adds to one holder while holding that holder's lock, and the
 * lookups read under the same lock. The ten fields are typed Object and each constructor fills
 * them with different types. A method therefore works only when the fields hold what it casts them
 * to: the table methods need them as the no-argument constructor sets them, and buildMetadata
 * needs strings, an Integer and report objects.
 */
package com.bumptech.glide;

import java.util.Collections;

import app.encode.FileEncoder;
import app.encode.FileMatcher;
import app.encode.ImageTypeParser;
import app.encode.ResourceDecoder;
import app.registry.ClassEntry;
import app.registry.DecoderEntry;
import app.registry.EncoderEntry;
import entries.EntryCache;
import holders.ListHolder;
import loader.LoaderFactoryEntry;
import model.CachedLoaders;
import app.model.Cursor2;
import model.LoaderRegistry;
import app.model.ModelLoaderFactory;
import app.nav.NavLogger;
import core.util.SynchronizedObjectPool;
import report.ReportExitInfo;
import report.ReportMetadata;
import report.ReportPayload;
import report.ReportSession;
import app.util2.ResourceHelper;
import app.util.StringBuilderUtils;
import app.transcode.Transcoder;
import app.transcode.TranscoderEntry;
import app.transcode.TranscoderRegistry;
import work.CacheHolder;
import app.work.ContainerWorkBuilder;
import app.work.CrashReportHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class Registry {
    public Object resourceEncoders;
    public Object resourceDecoders;
    public Object encoders;
    public Object modelLoaderRegistry;
    public Object modelLoaderCache;
    public Object resourceEncoderRegistry;
    public Object dataRewinders;
    public Object modelLoaderFactory;
    public Object decoderRegistry;
    public Object imageHeaderParsers;

    /**
     * Builds every table empty except the decoder bucket order, which sets the priority that
     * getDecodePaths later uses when it lists decoders.
     */
    public Registry() {
        this.modelLoaderCache = new CacheHolder(11);
        this.resourceEncoderRegistry = new EntryCache();
        SynchronizedObjectPool pool = new SynchronizedObjectPool(20);
        NavLogger navLogger = new NavLogger(4);
        ResourceHelper resourceHelper = new ResourceHelper(4);
        // The same builder is shared by the loader registry and by every decode path that
        // getDecodePaths creates.
        ContainerWorkBuilder workBuilder = new ContainerWorkBuilder(pool, navLogger, resourceHelper);
        this.modelLoaderFactory = workBuilder;
        this.modelLoaderRegistry = new LoaderRegistry(workBuilder);
        this.resourceEncoders = new TranscoderRegistry(1);
        this.decoderRegistry = new CrashReportHolder(8);
        this.encoders = new TranscoderRegistry(2);
        this.dataRewinders = new com.bumptech.glide.load.data.i_2();
        this.resourceDecoders = new TranscoderRegistry(0);
        this.imageHeaderParsers = new ListHolder(12);
        // The bucket order becomes legacy_prepend_all, Gif, Bitmap, BitmapDrawable, legacy_append,
        // so decoders prepended or appended through the legacy names land before or after the
        // named groups.
        List asList = Arrays.asList("Gif", "Bitmap", "BitmapDrawable");
        ArrayList arrayList = new ArrayList(asList.size());
        arrayList.add("legacy_prepend_all");
        Iterator it = asList.iterator();
        while (it.hasNext()) {
            arrayList.add((String) it.next());
        }
        arrayList.add("legacy_append");
        CrashReportHolder crashReportHolder = (CrashReportHolder) this.decoderRegistry;
        synchronized (crashReportHolder) {
            // Copies the old order before clearing it. The new names come first, then any earlier
            // bucket not already named is kept in its old relative position, so no bucket is lost
            // or listed twice.
            ArrayList arrayList2 = new ArrayList((ArrayList) crashReportHolder.buckets);
            ((ArrayList) crashReportHolder.buckets).clear();
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                ((ArrayList) crashReportHolder.buckets).add((String) it2.next());
            }
            Iterator it3 = arrayList2.iterator();
            while (it3.hasNext()) {
                String str = (String) it3.next();
                if (!arrayList.contains(str)) {
                    ((ArrayList) crashReportHolder.buckets).add(str);
                }
            }
        }
    }

    /**
     * Fills the same fields with a synchronized map, a weak map, three false flags, a plain lock
     * object and the config with its b and c fields. Most table methods cannot be used on an
     * instance built this way.
     */
    public Registry(com.nostra13.universalimageloader.core.h_2 config) {
        this.dataRewinders = Collections.synchronizedMap(new HashMap<>());
        this.resourceDecoders = new WeakHashMap<>();
        this.imageHeaderParsers = new AtomicBoolean(false);
        this.modelLoaderCache = new AtomicBoolean(false);
        this.resourceEncoderRegistry = new AtomicBoolean(false);
        this.modelLoaderFactory = new Object();
        this.modelLoaderRegistry = config;
        this.resourceEncoders = config.b;
        this.decoderRegistry = config.c;
        // The pool grows threads on demand and creates each one through the given thread factory.
        this.encoders = Executors.newCachedThreadPool(new com.nostra13.universalimageloader.core.a_2(5, "uil-pool-d-"));
    }

    /**
     * Leaves every field null.
     */
    public Registry(int i) {
    }

    /**
     * Returns the holder's own list rather than a copy, so later registrations show up in a list
     * already returned.
     */
    public ArrayList getImageHeaderParsers() {
        ArrayList parsers;
        ListHolder listHolder = (ListHolder) this.imageHeaderParsers;
        synchronized (listHolder) {
            parsers = (ArrayList) listHolder.items;
        }
        // Having no parsers at all is an error, not an empty result.
        if (parsers.isEmpty()) {
            throw new Registry$NoImageHeaderParserException();
        }
        return parsers;
    }

    /**
     * Finds the loaders registered for the object's class, building and caching them on first use,
     * then keeps only those that report they can handle this particular object.
     */
    public List getModelLoaders(Object obj) {
        List unmodifiableList;
        LoaderRegistry loaderRegistry = (LoaderRegistry) this.modelLoaderRegistry;
        Class<?> cls = obj.getClass();
        synchronized (loaderRegistry) {
            CachedLoaders cachedLoaders = (CachedLoaders) loaderRegistry.cache.entries.get(cls);
            unmodifiableList = cachedLoaders == null ? null : cachedLoaders.loaders;
            if (unmodifiableList == null) {
                // The cached list is unmodifiable, so callers that read from the cache cannot
                // change it for later lookups.
                unmodifiableList = Collections.unmodifiableList(loaderRegistry.factories.build(cls));
                // Within the lock the cache missed a moment ago, so a previous entry for the class
                // here means the cache's state is inconsistent; this is reported rather than
                // overwritten.
                if (((CachedLoaders) loaderRegistry.cache.entries.put(cls, new CachedLoaders(unmodifiableList))) != null) {
                    throw new IllegalStateException("Already cached loaders for model: ".concat(String.valueOf(cls)));
                }
            }
        }
        // Two different failures: no loader registered for the class at all, or registered loaders
        // that all refuse this object (the second case also carries the full list).
        if (unmodifiableList.isEmpty()) {
            throw new Registry$NoModelLoaderAvailableException(obj);
        }
        int size = unmodifiableList.size();
        boolean isFirstMatch = true;
        List matching = Collections.emptyList();
        for (int i = 0; i < size; i++) {
            Cursor2 loader = (Cursor2) unmodifiableList.get(i);
            if (loader.handles(obj)) {
                if (isFirstMatch) {
                    // Allocates only on the first match, sized for the rest of the list. With 4
                    // loaders and a first match at index 1, capacity is 3. With no match, the
                    // shared empty list is kept.
                    matching = new ArrayList(size - i);
                    isFirstMatch = false;
                }
                matching.add(loader);
            }
        }
        if (matching.isEmpty()) {
            throw new Registry$NoModelLoaderAvailableException(obj, unmodifiableList);
        }
        return matching;
    }

    public void register(Class cls, Class cls2, ModelLoaderFactory modelLoaderFactory) {
        LoaderRegistry loaderRegistry = (LoaderRegistry) this.modelLoaderRegistry;
        synchronized (loaderRegistry) {
            loaderRegistry.factories.append(cls, cls2, modelLoaderFactory);
            // Clears the whole per-class cache, because a new factory may apply to any class
            // already cached; the next getModelLoaders rebuilds from the factories.
            loaderRegistry.cache.entries.clear();
        }
    }

    public void registerResourceEncoder(Class type, FileMatcher encoder) {
        TranscoderRegistry transcoderRegistry = (TranscoderRegistry) this.resourceEncoders;
        synchronized (transcoderRegistry) {
            transcoderRegistry.entries.add(new ClassEntry(type, encoder));
        }
    }

    public void registerEncoder(Class type, FileEncoder encoder) {
        TranscoderRegistry transcoderRegistry = (TranscoderRegistry) this.encoders;
        synchronized (transcoderRegistry) {
            transcoderRegistry.entries.add(new EncoderEntry(type, encoder));
        }
    }

    /**
     * Creates the named bucket on first use. Entries within a bucket keep their insertion order,
     * and bucket position follows the order set in the constructor.
     */
    public void append(String bucket, Class key, Class value, ResourceDecoder decoder) {
        CrashReportHolder crashReportHolder = (CrashReportHolder) this.decoderRegistry;
        synchronized (crashReportHolder) {
            crashReportHolder.getOrCreateBucket(bucket).add(new DecoderEntry(key, value, decoder));
        }
    }

    public void registerDataRewinder(com.bumptech.glide.load.data.f rewinderFactory) {
        com.bumptech.glide.load.data.i_2 rewinders = (com.bumptech.glide.load.data.i_2) this.dataRewinders;
        synchronized (rewinders) {
            Class<?> dataClass = rewinderFactory.getDataClass();
            ((HashMap) rewinders.c).put(dataClass, rewinderFactory);
        }
    }

    public void registerResourceDecoder(Class dataClass, Class resourceClass, Transcoder decoder) {
        TranscoderRegistry transcoderRegistry = (TranscoderRegistry) this.resourceDecoders;
        synchronized (transcoderRegistry) {
            transcoderRegistry.entries.add(new TranscoderEntry(dataClass, resourceClass, decoder));
        }
    }

    public void registerImageHeaderParser(ImageTypeParser parser) {
        ListHolder listHolder = (ListHolder) this.imageHeaderParsers;
        synchronized (listHolder) {
            ((ArrayList) listHolder.items).add(parser);
        }
    }

    /**
     * Collects the name of every missing required value before failing, so one exception lists
     * them all. With only platform and buildVersion null, the message is "Missing required
     * properties: platform buildVersion". dataRewinders and the three report objects are not
     * checked and may be passed on as null.
     */
    public ReportMetadata buildMetadata() {
        String str = "";
        if (((String) this.modelLoaderRegistry) == null) {
            str = " sdkVersion";
        }
        if (((String) this.resourceEncoders) == null) {
            str = str.concat(" gmpAppId");
        }
        if (((Integer) this.decoderRegistry) == null) {
            str = StringBuilderUtils.concat(str, " platform");
        }
        if (((String) this.encoders) == null) {
            str = StringBuilderUtils.concat(str, " installationUuid");
        }
        if (((String) this.resourceDecoders) == null) {
            str = StringBuilderUtils.concat(str, " buildVersion");
        }
        if (((String) this.imageHeaderParsers) == null) {
            str = StringBuilderUtils.concat(str, " displayVersion");
        }
        if (!str.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(str));
        }
        return new ReportMetadata((String) this.modelLoaderRegistry, (String) this.resourceEncoders, (Integer) this.decoderRegistry, (String) this.encoders, (String) this.dataRewinders, (String) this.resourceDecoders, (String) this.imageHeaderParsers, (ReportSession) this.modelLoaderCache, (ReportPayload) this.resourceEncoderRegistry, (ReportExitInfo) this.modelLoaderFactory);
    }

    /**
     * Builds one decode path for each pair of a resource class (registered for dataClass and
     * resourceClass) and a transcode class (reachable from that resource class towards
     * transcodeClass).
     */
    public ArrayList getDecodePaths(Class dataClass, Class resourceClass, Class transcodeClass) {
        ArrayList decodePaths = new ArrayList();
        ArrayList<Class> resourceClasses = (ArrayList<Class>) ((CrashReportHolder) this.decoderRegistry).getResourceClasses(dataClass, resourceClass);
        for (Class cls : resourceClasses) {
            ArrayList<Class> transcodeClasses = (ArrayList<Class>) ((TranscoderRegistry) this.resourceDecoders).classesFor(cls, transcodeClass);
            for (Class cls2 : transcodeClasses) {
                CrashReportHolder crashReportHolder = (CrashReportHolder) this.decoderRegistry;
                ArrayList decoders;
                synchronized (crashReportHolder) {
                    // Walks buckets in their stored order, so the decoder list is ordered by
                    // bucket priority and then by registration order within each bucket.
                    decoders = new ArrayList();
                    for (String str : (ArrayList<String>) crashReportHolder.buckets) {
                        List bucketEntries = (List) ((HashMap) crashReportHolder.entriesByBucket).get(str);
                        if (bucketEntries != null) {
                            for (DecoderEntry decoderEntry : (List<DecoderEntry>) bucketEntries) {
                                // An entry applies when its modelClass is dataClass or a supertype
                                // of it, and when its dataClass is the current resource class or a
                                // subtype of it.
                                if (decoderEntry.modelClass.isAssignableFrom(dataClass) && cls.isAssignableFrom(decoderEntry.dataClass)) {
                                    decoders.add(decoderEntry.decoder);
                                }
                            }
                        }
                    }
                }
                // Each path holds its decoders, the transcoder from resource class to transcode
                // class, and the shared builder.
                Transcoder transcoder = ((TranscoderRegistry) this.resourceDecoders).find(cls, cls2);
                decodePaths.add(new LoaderFactoryEntry(dataClass, cls, cls2, decoders, transcoder, (ContainerWorkBuilder) this.modelLoaderFactory));
            }
        }
        return decodePaths;
    }
}
