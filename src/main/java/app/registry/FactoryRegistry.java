/*
 * Maps (model, data, resource) class triples to MultiModelLoaderFactory instances. register writes
 * under the map's own lock and swaps a null factory for the shared emptyFactory, so no stored
 * value is ever null.
 */
package app.registry;

import app.transcode.ModelLoaderWrapper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import androidx.collection.SimpleArrayMap;

import app.util.io.ModelKey;

import load.LoaderFactoryEntry;
import load.MultiModelLoaderFactory;

public final class FactoryRegistry {

    // Stored in place of a missing factory when registering.
    public static final MultiModelLoaderFactory emptyFactory;

    static {
        // The placeholder's classes are all Object, so it is not tied to any concrete type.
        Class<Object> modelClass = ((Class<Object>) Object.class);
        Class<Object> dataClass = ((Class<Object>) Object.class);
        Class<Object> resourceClass = ((Class<Object>) Object.class);
        // The inner entry has an empty list and a ModelLoaderWrapper built with 0.
        LoaderFactoryEntry entry =
                new LoaderFactoryEntry(
                        modelClass,
                        dataClass,
                        resourceClass,
                        Collections.emptyList(),
                        new ModelLoaderWrapper(0),
                        null
                );
        Class<Object> modelClass2 = ((Class<Object>) Object.class);
        Class<Object> dataClass2 = ((Class<Object>) Object.class);
        Class<Object> resourceClass2 = ((Class<Object>) Object.class);
        // Yields a fixed one-element list holding the entry above.
        List entryList = Collections.singletonList(entry);
        emptyFactory = new MultiModelLoaderFactory(modelClass2, dataClass2, resourceClass2,
                entryList, null);
    }

    /**
     * Keyed by ModelKey. SimpleArrayMap is not thread-safe, which is why register synchronizes on
     * it.
     */
    public final SimpleArrayMap entries = new SimpleArrayMap(0);

    public final AtomicReference<ModelKey> lastLookup = new AtomicReference<>();

    public FactoryRegistry() {
    }

    public final <Model, Data, Resource> void register(Class<Model> modelClass, Class<Data> dataClass,
                                          Class<Resource> resourceClass,
                                          MultiModelLoaderFactory factory) {
        synchronized (entries) {
            // The data and resource classes are cast to raw Class to fit the ModelKey constructor.
            entries.put(
                    new ModelKey(modelClass, (Class) dataClass, (Class) resourceClass),
                    factory == null ? emptyFactory : factory
            );
        }
    }
}
