package callbacks;

import app.image2.ImageLoaderManager;

/**
 * Callback bound to the image loader manager that created it.
 */
public final class ManagerCallback {

    public final ImageLoaderManager manager;

    public final int kind;

    public ManagerCallback(ImageLoaderManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }
}
