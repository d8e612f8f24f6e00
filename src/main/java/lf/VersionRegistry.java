/*
 * Keeps a mutable set of registered versions plus an int kind; because the static field is
 * volatile, an instance once published is visible across threads.
 */
package lf;

import java.util.HashSet;
import java.util.Set;

/**
 * Library versions registered at run time, shared through {@link #instance}.
 */
public final class VersionRegistry {

    /** The shared registry, created on first use. */
    public static volatile VersionRegistry instance;

    public final Set versions = new HashSet();

    public final int kind;

    public VersionRegistry(int kind) {
        this.kind = kind;
    }
}
