/*
 * Holds a named option with a default value and the DigestUpdater used to hash it. Equality and
 * hash code depend on the key string alone, so two options with the same key but different
 * defaults or updaters count as one map key.
 */
package app.encode;

import android.text.TextUtils;

import callbacks.IndexedCallback;
import app.util.StringBuilderUtils;

public final class Option {

    public static final IndexedCallback DEFAULT_UPDATER = new IndexedCallback(7);

    public final String key;

    public final Object value;

    public final DigestUpdater updater;

    /**
     * Encoded key, filled lazily by Options2.updateDigest; volatile so a filled array is seen by
     * other threads.
     */
    public volatile byte[] keyBytes;

    public Option(String key, Object defaultValue, DigestUpdater updater) {
        // Null and empty keys are rejected because equals, hashCode and the digest all read the
        // key.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = defaultValue;
        this.updater = updater;
    }

    /**
     * Takes the default value first and the key second, the reverse of the constructor's order.
     */
    public static Option of(Object defaultValue, String key) {
        return new Option(key, defaultValue, DEFAULT_UPDATER);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            return this.key.equals(((Option) o).key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        return StringBuilderUtils.appendAndBuild(new StringBuilder("Option{key='"), this.key, "'}");
    }
}
