/*
 * Holds a backend name, optional extras bytes and a Priority, with content-based equality and a
 * readable toString. builder() returns an e_2 preset with DEFAULT priority. withPriority() feeds
 * the same backend name and extras plus a new priority into such a builder and returns what its
 * A() yields.
 */
package app.metrics;

import android.util.Base64;

import com.google.android.datatransport.Priority;
import com.nostra13.universalimageloader.core.e_2;

import java.util.Arrays;

public final class TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public TransportContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public static e_2 builder() {
        e_2 builder = new e_2(23);
        Priority priority = Priority.DEFAULT;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        builder.f_2 = priority;
        return builder;
    }

    public TransportContext withPriority(Priority priority) {
        e_2 builder = builder();
        builder.T(this.backendName);
        // A null priority throws NullPointerException with "Null priority" before the builder is
        // finished.
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        builder.f_2 = priority;
        builder.e = this.extras;
        return builder.A();
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof TransportContext) {
            TransportContext other = (TransportContext)object;
            // extras are compared by content through Arrays.equals, which also treats two null
            // arrays as equal.
            return this.backendName.equals(other.backendName) && Arrays.equals(this.extras, other.extras) && this.priority.equals(other.priority);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int n = this.backendName.hashCode();
        int n2 = Arrays.hashCode(this.extras);
        int n3 = this.priority.hashCode();
        return ((n ^ 1000003) * 1000003 ^ n2) * 1000003 ^ n3;
    }

    @Override
    public String toString() {
        // Flag 2 is Base64.NO_WRAP, so the extras print on one line; null extras print as an empty
        // field.
        String encodedExtras = this.extras == null ? "" : Base64.encodeToString(this.extras, 2);
        return "TransportContext(" + this.backendName + ", " + this.priority + ", " + encodedExtras + ")";
    }
}
