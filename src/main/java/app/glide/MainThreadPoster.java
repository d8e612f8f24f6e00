/*
 * Posts runnables to the Android main thread. getInstance returns one lazily built shared instance
 * using double-checked locking on a volatile field. post creates the main-looper handler on first
 * use, so callers need no setup before posting.
 */
package app.glide;

import android.os.Looper;

import com.bumptech.glide.d_2;

import executor.SerialExecutor;

public final class MainThreadPoster extends d_2 {
    public static volatile MainThreadPoster instance;
    public PronounsFocusListener holder;

    public static final SerialExecutor pool = new SerialExecutor(1);

    public MainThreadPoster() {
    }

    public static MainThreadPoster getInstance() {
        // The volatile field is read once into a local, so the fast path costs a single volatile
        // read.
        MainThreadPoster localInstance = instance;
        if (localInstance != null) {
            return localInstance;
        }
        synchronized(MainThreadPoster.class) {
            if (instance == null) {
                // Publish only after the holder is set, so no thread sees a half-built instance.
                MainThreadPoster created = new MainThreadPoster();
                created.holder = new PronounsFocusListener();
                instance = created;
            }
            return instance;
        }
    }

    public final void post(Runnable r) {
        // The main-thread handler is created lazily under the holder's lock.
        if (this.holder.mainHandler == null) {
            synchronized(this.holder.lock) {
                // Rechecked inside the lock so that two racing first callers create only one
                // handler.
                if (this.holder.mainHandler == null)
                    this.holder.mainHandler = PronounsFocusListener.createHandler(Looper.getMainLooper());
            }
        }
        this.holder.mainHandler.post(r);
    }
}
