/*
 * Keeps an ordered list of model-class, data-class and factory entries and builds loaders from
 * them on request. buildAllFor and build walk the entries in insertion order and call each
 * matching factory with this registry. While a factory builds, its entry is marked in inProgress,
 * because a factory may ask the registry for other loaders. The methods are synchronized, and Java
 * monitors are reentrant, so such nested calls on the same thread proceed and skip the marked
 * entry.
 */
package app.model;

import app.work.ContainerWorkBuilder;

import com.bumptech.glide.Registry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ModelLoaderRegistry {

    /**
     * The same pool object is shared by every registry instance.
     */
    public static final ModelLoaderPool defaultPool = new ModelLoaderPool(10);
    /**
     * Returned by build when nothing matched but some entry was skipped as in progress; mode 2
     * handles no model.
     */
    public static final IdentityModelLoader EMPTY_LOADER = new IdentityModelLoader(2);
    public final ArrayList entries;
    public final HashSet inProgress;
    public final ModelLoaderPool pool;
    public final ContainerWorkBuilder context;

    public ModelLoaderRegistry(ContainerWorkBuilder context)
    {
        entries = new ArrayList();
        inProgress = new HashSet();
        this.pool = defaultPool;
        this.context = context;
    }

    public synchronized void add(Class cls, Class cls1, ModelLoaderFactory modelloaderfactory)
    {
        ModelLoaderEntry modelloaderentry = new ModelLoaderEntry(cls, cls1, modelloaderfactory);
        // Appending keeps registration order, which fixes the order of loaders in every lookup.
        entries.add(entries.size(), modelloaderentry);
    }

    /**
     * Returns one loader per entry whose model class is cls or a supertype; the data class is
     * ignored, and the list is empty when nothing matches.
     */
    public synchronized ArrayList buildAllFor(Class cls)
    {
        try
        {
            ArrayList arraylist = new ArrayList();
            Iterator iterator = entries.iterator();

            while(iterator.hasNext())
            {
                ModelLoaderEntry entry = (ModelLoaderEntry)iterator.next();
                // entries already being built are skipped to avoid endless recursion
                if(inProgress.contains(entry) || !entry.modelClass.isAssignableFrom(cls)) {
                    continue;
                }
                inProgress.add(entry);
                arraylist.add(entry.factory.build(this));
                inProgress.remove(entry);
            }
            return arraylist;
        }
        catch(Throwable throwable)
        {
            // A failure in any factory clears the whole set, including marks left by outer calls
            // still on the stack, so later lookups do not keep skipping those entries.
            inProgress.clear();
            throw throwable;
        }
    }

    public synchronized Cursor2 build(Class cls, Class cls1)
    {
        try
        {
            ArrayList arraylist = new ArrayList();
            Iterator iterator1 = entries.iterator();
            // set when a matching entry was skipped because it is already being built
            boolean flag = false;

            while(iterator1.hasNext())
            {
                ModelLoaderEntry modelloaderentry = (ModelLoaderEntry)iterator1.next();
                if(inProgress.contains(modelloaderentry))
                {
                    // The flag is raised by any in-progress entry, before its classes are checked.
                    flag = true;
                    continue;
                }
                if(modelloaderentry.modelClass.isAssignableFrom(cls) && modelloaderentry.dataClass.isAssignableFrom(cls1))
                {
                    inProgress.add(modelloaderentry);
                    arraylist.add(modelloaderentry.factory.build(this));
                    inProgress.remove(modelloaderentry);
                }
            }

            // One match returns that loader, and two or more are wrapped in a MultiModelLoader in
            // registration order. With none, the result is EMPTY_LOADER if anything was skipped
            // and otherwise NoModelLoaderAvailableException. Example: two Uri-to-InputStream
            // registrations give a MultiModelLoader of two loaders.
            if(arraylist.size() <= 1) {
                if(arraylist.size() == 1) {
                    return (Cursor2) arraylist.get(0);
                }
                if(flag) {
                    return EMPTY_LOADER;
                }
            } else {
                return new MultiModelLoader(1, arraylist, context);
            }

            throw new Registry.NoModelLoaderAvailableException(cls, cls1);
        }
        catch(Throwable throwable)
        {
            inProgress.clear();
            throw throwable;
        }
    }

    /**
     * Lists each distinct data class registered for cls or a supertype, in first-registration
     * order.
     */
    public synchronized ArrayList getDataClasses(Class cls)
    {
        ArrayList arraylist;
        Iterator iterator;
        arraylist = new ArrayList();
        iterator = entries.iterator();

        ModelLoaderEntry entry = null;

        while(true)
        {
            if(!iterator.hasNext()) {
                return arraylist;
            }
            entry = (ModelLoaderEntry)iterator.next();
            if(!arraylist.contains(entry.dataClass) && entry.modelClass.isAssignableFrom(cls)) {
                arraylist.add(entry.dataClass);
            }
        }
    }
}
