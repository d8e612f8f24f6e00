/*
 * Lazily makes one process-wide object holding the application context, taken from the
 * application's static instance on the first getInstance call. Calls made before the application
 * exists throw, and every later call returns the same object.
 */
package app.core;

import android.content.Context;

import com.velnevio.mydefaultpname.EventScribeApplication;

/**
 * The process-wide app object, made from the application once it has been created.
 */
public final class CoreApp {
    /**
     * Once built, this is never reset, so it keeps the first application context it was given.
     */
    private static CoreApp instance;

    public final Context applicationContext;

    private CoreApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Throws IllegalStateException while the application has not been created yet.
     */
    public static synchronized CoreApp getInstance() {
        // The method is synchronized so that two first callers still build only one object.
        if (instance == null) {
            if (EventScribeApplication.instance == null) {
                throw new IllegalStateException("The application is not created yet in this process");
            }
            instance = new CoreApp(EventScribeApplication.instance.getApplicationContext());
        }
        return instance;
    }

    public final void checkState() {
        // This fails only if the application gave a null context when the object was built.
        if (applicationContext == null) {
            throw new IllegalStateException("The app has no context");
        }
    }
}
