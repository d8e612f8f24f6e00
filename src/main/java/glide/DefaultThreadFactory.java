/*
 * Hands each new thread a name built from the pool name and a running counter, and passes the
 * factory itself to each MultiModeThread along with the task.
 */
package glide;

import com.velnevio.mydefaultpname.service.MultiModeThread;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the numbered low priority threads of an image loading pool; with preventNetworkOperations
 * a thread dies on any network access.
 */
public final class DefaultThreadFactory implements ThreadFactory {
    public final String name;
    public final boolean preventNetworkOperations;
    private int threadNum;

    public DefaultThreadFactory(String name, boolean preventNetworkOperations) {
        this.name = name;
        this.preventNetworkOperations = preventNetworkOperations;
    }

    @Override
    public final synchronized Thread newThread(Runnable runnable) {
        // synchronized keeps threadNum increments from racing, so names never repeat: a pool named
        // source gives glide-source-thread-0, then glide-source-thread-1, and so on.
        return new MultiModeThread(this, runnable, "glide-" + name + "-thread-" + threadNum++);
    }
}
