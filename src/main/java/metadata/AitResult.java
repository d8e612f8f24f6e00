/*
 * Holds the entries a parser found as an array; the list constructor copies them into a new array,
 * while the varargs constructor stores the given array itself.
 */
package metadata;

import java.util.List;

/**
 * The entries that a parser found in one metadata section, in stream order.
 */
public final class AitResult {
    public final AitDescriptor[] entries;

    public AitResult(AitDescriptor... entries) {
        this.entries = entries;
    }

    public AitResult(List<AitDescriptor> entries) {
        this(entries.toArray(new AitDescriptor[0]));
    }
}
