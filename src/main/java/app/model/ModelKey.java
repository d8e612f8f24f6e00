/*
 * Makes cache keys that compare by model, reusing pooled key objects when any are queued.
 */
package app.model;

import java.util.ArrayDeque;

/**
 * A cache key for one model; keys are pooled in KEY_QUEUE and taken back by get.
 */
public final class ModelKey {
    public static final ArrayDeque<ModelKey> KEY_QUEUE = new ArrayDeque<>(0);

    public Object model;

    public static ModelKey get(Object model) {
        ModelKey key;
        synchronized (KEY_QUEUE) {
            // The poll runs under the queue's lock so that threads can share the queue; an empty
            // queue gives null.
            key = KEY_QUEUE.poll();
        }
        if (key == null) {
            key = new ModelKey();
        }
        // A reused key's old model is overwritten, so it now equals only keys for the new model.
        key.model = model;
        return key;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashing use the model alone, so a pooled key and a new key for equal models
        // find the same entry.
        return o instanceof ModelKey && model.equals(((ModelKey) o).model);
    }

    @Override
    public int hashCode() {
        return model.hashCode();
    }
}
