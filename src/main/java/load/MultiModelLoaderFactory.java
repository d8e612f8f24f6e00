/*
 * Immutable holder that groups several decode paths under the same data, resource and transcode
 * classes, together with the list pool they share. The list is stored as passed, not copied.
 */
package load;

import java.util.List;

/**
 * The decode paths that turn one data class into a resource class and then a transcoded class.
 */
public final class MultiModelLoaderFactory {
    public final Class dataClass;
    public final Class resourceClass;
    public final Class transcodeClass;
    public final List decodePaths;
    public final Object listPool;

    public MultiModelLoaderFactory(Class dataClass, Class resourceClass, Class transcodeClass, List decodePaths,
            Object listPool) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.decodePaths = decodePaths;
        this.listPool = listPool;
    }
}
