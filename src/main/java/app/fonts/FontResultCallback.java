package app.fonts;

import java.util.ArrayList;

import androidx.core.util.Consumer;

import androidx.collection.SimpleArrayMap;

/**
 * The target is the cache key, and every callback waiting on that key is notified.
 */
public final class FontResultCallback implements Consumer {
    public final int mode;
    public final Object target;
    public FontResultCallback(Object t, int mode) {
        this.mode = mode;
        this.target = t;
    }
    @Override
    public final void accept(Object obj) {
        FontResult result;
        switch (mode){
            default:
                result = (FontResult) obj;
                ArrayList arrayList;
                // Take the callbacks waiting for this key under the lock, then notify them outside it
                synchronized (FontLoader.lock) {
                    SimpleArrayMap simpleMap = FontLoader.pendingCallbacks;
                    arrayList = (ArrayList) simpleMap.getOrDefault((String) target, null);
                    // No list means nothing is waiting for this key, or an earlier result already
                    // removed the list. In that case this result is dropped.
                    if (arrayList == null) {
                        return;
                    }
                    simpleMap.remove((String) target);
                }
                for (int i = 0; i < arrayList.size(); i++) {
                    ((Consumer) arrayList.get(i)).accept(result);
                }
                break;
        }
    }
}
