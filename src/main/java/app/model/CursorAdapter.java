/*
 * Both methods ignore their arguments, the pool and the mode. handles is false for every model,
 * and buildLoadData returns null whatever it is given.
 */
package app.model;

import app.encode.Options2;

/**
 * Loader built by a factory around a pool of reusable lists. The mode picks the models it
 * handles; mode 2, the only one built, stands for a factory with no loaders behind it, so it
 * handles no model and builds no load.
 */
public final class CursorAdapter implements Cursor2 {

    public final ModelLoaderPool pool;
    public final int mode;

    /**
     * The pool and mode are only stored; no method here reads them.
     */
    public CursorAdapter(ModelLoaderPool pool, int mode) {
        this.pool = pool;
        this.mode = mode;
    }

    @Override
    public boolean handles(Object model) {
        return false;
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options2 options) {
        return null;
    }
}
