/*
 * Loader that keys each model by an ObjectKey of the model itself and loads it with a
 * FileDataFetcher, with resourceType choosing the fetcher mode; ModelLoaderRegistry.EMPTY_LOADER
 * uses mode 2.
 */
package app.model;

import app.encode.Options2;
import app.signature.ObjectKey;

// Mode 0 accepts any model, mode 1 handles files, any other mode handles nothing.
public final class IdentityModelLoader implements Cursor2 {

    public static final IdentityModelLoader INSTANCE = new IdentityModelLoader(0);
    public final int resourceType;

    public IdentityModelLoader(int resourceType)
    {
        this.resourceType = resourceType;
    }

    @Override
    public boolean handles(Object obj)
    {
        switch(resourceType) {
            default:
                return false;
            case 0:
                return true;
            case 1:
                return true;
        }
    }

    @Override
    public LoadData buildLoadData(Object obj, int i, int j, Options2 options2)
    {
        switch(resourceType) {
            default:
                // Modes other than 0 and 1 give null, so a caller gets no load data at all.
                return null;
            case 0:
                // The modes are crossed: loader mode 0 builds a fetcher with 1, and loader mode 1
                // a fetcher with 0.
                return new LoadData(new ObjectKey(obj), new FileDataFetcher(obj, 1));
            case 1:
                return new LoadData(new ObjectKey(obj), new FileDataFetcher(obj, 0));
        }
    }
}
