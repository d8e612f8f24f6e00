/*
 * MultiModelLoader asks handles before buildLoadData, so a loader's buildLoadData only sees models
 * that passed its handles.
 */
package app.model;

import app.encode.Options2;

/**
 * Turns a model (a URI, a file, a URL...) into the data fetch of an image load, for the model
 * types it handles.
 */
public interface Cursor2 {

    boolean handles(Object model);

    LoadData buildLoadData(Object model, int width, int height, Options2 options);
}
