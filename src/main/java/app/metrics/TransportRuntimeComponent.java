/*
 * Holds the providers and references of a transport runtime; closing it closes the
 * SQLiteEventStore supplied by runtimeProvider.
 */
package app.metrics;

import java.io.Closeable;

import javax.inject.Provider;

import app.inject.ProviderRef;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class TransportRuntimeComponent implements Closeable {
    public Provider contextProvider;
    public Provider workerProvider;
    public Provider uploaderProvider;
    public Provider runtimeProvider;
    public Provider eventStoreProvider;
    public ProviderRef eventStoreRef;
    public ProviderRef schedulerRef;

    /**
     * runtimeProvider must yield a SQLiteEventStore, or the cast throws ClassCastException.
     */
    @Override
    public final void close() {
        ((SQLiteEventStore)this.runtimeProvider.get()).close();
    }
}
