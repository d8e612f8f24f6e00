/*
 * Chooses by kind between running a command inline and posting it to the main looper's queue.
 * Commands posted from one thread run in the order they were posted.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Kinds 1 and 3 post each command to the main thread; any other kind (4) runs it at once on the
 * calling thread.
 */
public final class SerialExecutor implements Executor {
    public final int kind;
    private Handler mainHandler;

    public SerialExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        if (kind != 1 && kind != 3) {
            command.run();
            return;
        }
        // The handler is created lazily once, under the instance lock, so racing first calls still
        // share one handler.
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(command);
    }
}
