/*
 * Both fields are final Objects, so the loader that builds one picks their types;
 * ContentUriDataFetcher passes an ObjectKey and a provider-built fetcher.
 */
package app.model;

/**
 * What a model loader gives for one model: the key the result is cached under and the fetcher
 * that loads the data.
 */
public final class LoadData {

    public final Object sourceKey;

    public final Object fetcher;

    public LoadData(Object sourceKey, Object fetcher) {
        this.sourceKey = sourceKey;
        this.fetcher = fetcher;
    }
}
