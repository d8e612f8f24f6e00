/*
 * Immutable holder of one decode path's parts: the three classes it links, its decoder list, a
 * transcoder typed only as Object, and a list pool. All are kept as passed, without checks.
 */
package load;

import java.util.List;

/**
 * One decode path: the decoders that turn the data class into the resource class, and the
 * transcoder that turns that into the transcoded class.
 */
public final class LoaderFactoryEntry {
    public final Class dataClass;
    public final Class resourceClass;
    public final Class transcodeClass;
    public final List decoders;
    public final Object transcoder;
    public final Object listPool;

    public LoaderFactoryEntry(Class dataClass, Class resourceClass, Class transcodeClass, List decoders,
            Object transcoder, Object listPool) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.decoders = decoders;
        this.transcoder = transcoder;
        this.listPool = listPool;
    }
}
