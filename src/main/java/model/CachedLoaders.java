/*
 * Wraps a raw, untyped List of loaders in a final field so the same list can be handed out again.
 */
package model;

import java.util.List;

/**
 * The model loaders built once for one model class, kept until a new factory is registered.
 */
public final class CachedLoaders {

    public final List loaders;

    public CachedLoaders(List loaders) {
        this.loaders = loaders;
    }
}
