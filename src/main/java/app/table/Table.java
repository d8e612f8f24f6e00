/*
 * Abstract base whose two helpers reuse the same fields differently. offset reads a short from a
 * ByteBuffer, and applyTagDelegate stores a view tag after making sure the view has an
 * accessibility delegate. buffer is cast to ByteBuffer in one method and to Class in the other, so
 * a subclass can only use the method that matches what it stores.
 */
package app.table;

import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

import app.ui.util.ReflectionCache;
import app.ui.util.ViewDelegateBridge;
import androidx.core.view.AccessibilityDelegateCompat;
import app.util4.AppHelpers;

public abstract class Table {
    public int bufferOffset;
    public int fieldCount;
    public Object buffer;
    public int tagKey;

    public abstract boolean shouldUpdate(Object existing, Object updated);

    public abstract Object readTag(View view);

    public abstract void writeTag(View view, Object value);

    public Table() {
        // Lazily creates the shared AppHelpers on first construction; the int constructor skips
        // this.
        if (AppHelpers.secondaryInstance == null) {
            AppHelpers.secondaryInstance = new AppHelpers(7);
        }
    }

    public Table(int ignored) {
    }

    public int offset(int vtableOffset) {
        // With bufferOffset 100 and fieldCount 10, offset(4) reads the short at byte 104 and
        // offset(12) returns 0.
        if (vtableOffset < fieldCount) {
            return ((ByteBuffer) buffer).getShort(bufferOffset + vtableOffset);
        }
        return 0;
    }

    public void applyTagDelegate(@NonNull View view, Object tag) {
        Object existingTag;
        // Once the SDK level reaches bufferOffset, the subclass writes the tag itself and nothing
        // else runs.
        if (Build.VERSION.SDK_INT >= bufferOffset) {
            writeTag(view, tag);
            return;
        }
        if (Build.VERSION.SDK_INT >= bufferOffset) {
            existingTag = readTag(view);
        } else {
            existingTag = view.getTag(tagKey);
            // A missing tag, or a tag of another class, counts as null for shouldUpdate.
            if (!((Class) buffer).isInstance(existingTag)) {
                existingTag = null;
            }
        }
        if (shouldUpdate(existingTag, tag)) {
            View.AccessibilityDelegate delegate = ReflectionCache.getDelegate(view);
            AccessibilityDelegateCompat compatDelegate = null;
            if (delegate != null) {
                compatDelegate = (delegate instanceof ViewDelegateBridge) ? ((ViewDelegateBridge) delegate).compat : new AccessibilityDelegateCompat(delegate);
            }
            if (compatDelegate == null) {
                compatDelegate = new AccessibilityDelegateCompat();
            }
            ReflectionCache.setDelegate(view, compatDelegate);
            view.setTag(tagKey, tag);
            ReflectionCache.sendAccessibilityEvent(fieldCount, view);
        }
    }
}
