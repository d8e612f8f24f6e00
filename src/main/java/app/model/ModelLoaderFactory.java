/*
 * Implementations get the registry each time they build a loader.
 */
package app.model;

/**
 * Builds the loader for one model and data type from the registry of loaders.
 */
public interface ModelLoaderFactory {
    Cursor2 build(ModelLoaderRegistry registry);
}
