/*
 * Maps Option keys to chosen values and serves as a cache key. updateDigest walks the map in its
 * index order and lets each option's own updater hash that option's key bytes and value. getValue
 * falls back to the option's default when the option has no entry.
 */
package app.encode;

import java.security.MessageDigest;

import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options2 implements Key {

    /**
     * Keys are Option instances, so an option with an equal key string matches the existing entry.
     */
    public final CachedHashCodeArrayMap values = new CachedHashCodeArrayMap();

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size(); i++) {
            Option key = (Option) this.values.keyAt(i);
            Object value = this.values.valueAt(i);
            DigestUpdater callback = key.updater;
            // Key bytes are computed once and cached on the option.
            if (key.keyBytes == null) {
                key.keyBytes = key.key.getBytes(Key.CHARSET);
            }
            byte[] keyBytes = key.keyBytes;
            callback.update(keyBytes, value, messageDigest);
        }
    }

    public Object getValue(Option option) {
        SimpleArrayMap map = this.values;
        // Checking containsKey first means an entry mapped to null returns null rather than the
        // option's default.
        if (map.containsKey(option)) {
            return map.getOrDefault(option, null);
        } else {
            return option.value;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal when their maps hold equal entries, so they hash the same way as
        // cache keys.
        if (o instanceof Options2) {
            return this.values.equals(((Options2) o).values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{values=" + this.values + "}";
    }
}
