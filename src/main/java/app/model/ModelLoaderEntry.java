/*
 * An immutable triple fixed at construction: the model class, the data class, and the factory for
 * that pair.
 */
package app.model;

/**
 * One registration of ModelLoaderRegistry: the factory that builds loaders from the model class
 * to the data class.
 */
public final class ModelLoaderEntry {
    public final Class modelClass;
    public final Class dataClass;
    public final ModelLoaderFactory factory;

    public ModelLoaderEntry(Class modelClass, Class dataClass, ModelLoaderFactory factory) {
        this.modelClass = modelClass;
        this.dataClass = dataClass;
        this.factory = factory;
    }
}
