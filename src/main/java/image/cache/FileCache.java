/*
 * Works on the ImageLoader singleton's memory and disk caches. removeByPrefix drops every memory
 * entry whose key starts with the prefix, then deletes the disk file stored under the prefix
 * itself. getCachedFile returns the disk file for a URL only if it exists and its bounds decode,
 * deleting it otherwise, with the lookup and check done under LOCK. clearAll empties only the
 * memory cache; disk files stay.
 */
package image.cache;

import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public abstract class FileCache {
    public static final Object LOCK = new Object();

    /** The image loader behind the cache, checked to be configured. */
    public static ImageLoader getInstance() {
        ImageLoader instance = ImageLoader.getInstance();
        if (!instance.isInited()) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
        return instance;
    }

    public static void clearAll() {
        ImageLoader instance = ImageLoader.getInstance();
        instance.getMemoryCache().clear();
    }

    public static void removeByPrefix(String filePrefix) {
        ImageLoader instance = ImageLoader.getInstance();
        MemoryCache cacheService = instance.getMemoryCache();
        // Matching keys are gathered first so the cache is not modified while its key collection
        // is being iterated.
        Collection<String> allEntries = new ArrayList();
        for (String key : (Collection<String>) cacheService.keys()) {
            if (key.startsWith(filePrefix)) {
                allEntries.add(key);
            }
        }
        for (String key2 : allEntries) {
            cacheService.remove(key2);
        }
        instance = ImageLoader.getInstance();
        // Disk lookup uses the exact prefix string as a key, not a prefix match.
        File internalFile = instance.getDiskCache().get(filePrefix);
        if (internalFile.exists()) {
            internalFile.delete();
        }
        // Goes through the decode check again; by now the file is normally already gone, so this
        // usually returns null.
        internalFile = getCachedFile(filePrefix);
        if (internalFile != null) {
            internalFile.delete();
        }
    }

    public static File getCachedFile(String url) {
        File file;
        synchronized (LOCK) {
            ImageLoader instance = ImageLoader.getInstance();
            file = instance.getDiskCache().get(url);
            if (!file.exists()) {
                file = null;
            }
            if (file != null) {
                // Cached files that cannot be decoded as images are deleted
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Bounds-only decode reads the header without allocating pixels; outWidth or
                // outHeight stay -1 when the file is not a readable image.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
                if (opts.outWidth == -1 || opts.outHeight == -1) {
                    file.delete();
                    return null;
                }
            }
        }
        return file;
    }
}
