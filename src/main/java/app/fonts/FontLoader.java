/*
 * Fetches fonts for a FontRequest through FontsContractCompat and turns the outcome into a
 * FontResult holding either a Typeface or an integer code. Only successful typefaces are cached,
 * by key. pendingCallbacks maps a key to a list of waiting consumers; FontResultCallback removes
 * and notifies that list under lock once a result for the key arrives. The executor is a pool of
 * at most one thread built from WorkerThreadFactory.
 */
package app.fonts;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.core.provider.FontRequest;

import androidx.core.provider.FontsContractCompat;

import androidx.core.graphics.TypefaceCompat;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads typefaces through FontsContractCompat and caches only the successful ones by key. The lock guards
 * pendingCallbacks.
 */
abstract public class FontLoader {
    public static final Object lock = new Object();
    public static final SimpleArrayMap pendingCallbacks = new SimpleArrayMap();
    /**
     * Holds up to 16 typefaces; failures are never stored, so a failed key is fetched again on the
     * next call.
     */
    public static final LruCache typefaceCache = new LruCache(16);
    public static final ThreadPoolExecutor executor;
    static {
        // Core size 0 with an unbounded queue means the pool starts one thread when work arrives
        // and never more, so tasks run one at a time; that thread ends after 10 seconds idle.
        int corePoolSize = 0;
        int maximumPoolSize = 1;
        long keepAliveTime = 10000;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // The factory mode is corePoolSize, which is 0 here, so every worker is a PriorityThread.
        WorkerThreadFactory workerThreadFactory = new WorkerThreadFactory(corePoolSize);
        ThreadPoolExecutor pool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, new LinkedBlockingDeque(), workerThreadFactory);
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }
    public static FontResult loadTypeface(String cacheKey, Context context, FontRequest request, int style) {
        LruCache typefaceCache = FontLoader.typefaceCache;
        // A cache hit returns at once without contacting the font provider.
        Typeface typeface = (Typeface) typefaceCache.get(cacheKey);
        if (typeface != null) {
            return new FontResult(typeface);
        }
        // Result codes: 0 success, 1 no font files, -1 package not found,
        // -2 provider status 1, -3 failure, a positive file code is passed through
        int resultCode = 1;
        FontsContractCompat.FontInfo[] fontFiles;
        try {
            // A null cancellation signal means the fetch cannot be cancelled; exceptions other
            // than NameNotFoundException propagate to the caller.
            FontsContractCompat.FontFamilyResult fetchResult = FontsContractCompat.fetchFonts(context, null, request);
            fontFiles = fetchResult.getFonts();
            int statusCode = fetchResult.getStatusCode();
            if (statusCode != 0) {
                if (statusCode == 1) {
                    resultCode = -2;
                } else {
                    resultCode = -3;
                }
            } else if (fontFiles == null || fontFiles.length == 0) {
                resultCode = 1;
            } else {
                resultCode = 0;
                // The first file with a nonzero code decides the result: codes [0, 2, -5] give 2,
                // and [0, -1, 4] give -3.
                for (FontsContractCompat.FontInfo fontFileInfo : fontFiles) {
                    int i = fontFileInfo.getResultCode();
                    if (i != 0) {
                        if (i < 0) {
                            resultCode = -3;
                        } else {
                            resultCode = i;
                        }
                        break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return new FontResult(-1);
        }
        if (resultCode != 0) {
            return new FontResult(resultCode);
        }
        // Reached only with status 0 and every file code 0; a null typeface is reported as -3 and
        // is not cached.
        Typeface createFromFontFiles = TypefaceCompat.createFromFontInfo(context, null, fontFiles, style);
        if (createFromFontFiles != null) {
            typefaceCache.put(cacheKey, createFromFontFiles);
            return new FontResult(createFromFontFiles);
        }
        return new FontResult(-3);
    }
}
