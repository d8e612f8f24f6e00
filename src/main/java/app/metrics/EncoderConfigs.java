/*
 * Builds, once at class load, the table that pairs each transport type with its ValueEncoder. It
 * hands this table, together with the default fallback encoder, to the shared ENCODER_CONFIG.
 */
package app.metrics;

import app.defaults.FallbackEncoder;
import app.proto.ProtoDefaults;
import app.transport.CacheSize;
import app.transport.DroppedEventCount;
import app.transport.EventBatch;
import app.transport.StorageMetrics;
import app.transport.TimeWindow;
import app.transport.TransportPayload;

import com.nostra13.universalimageloader.core.e_2;

import java.util.HashMap;

public abstract class EncoderConfigs {
   public static final e_2 ENCODER_CONFIG;
   static {
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        FallbackEncoder fallbackEncoder = ProtoDefaults.DEFAULT_ENCODER;
        // EncoderConfigs itself maps to ThrowingEncoder, whose encode() throws for any value, so
        // this entry can never be encoded.
        hashMap.put(EncoderConfigs.class, ThrowingEncoder.INSTANCE);
        hashMap2.remove(EncoderConfigs.class);
        hashMap.put(TransportPayload.class, ClientMetricsEncoder.INSTANCE);
        hashMap2.remove(TransportPayload.class);
        hashMap.put(TimeWindow.class, TimeWindowEncoder.INSTANCE);
        hashMap2.remove(TimeWindow.class);
        hashMap.put(EventBatch.class, LogSourceEncoder.INSTANCE);
        hashMap2.remove(EventBatch.class);
        hashMap.put(DroppedEventCount.class, EventsDroppedEncoder.INSTANCE);
        hashMap2.remove(DroppedEventCount.class);
        hashMap.put(StorageMetrics.class, StorageMetricsEncoder.INSTANCE);
        hashMap2.remove(StorageMetrics.class);
        hashMap.put(CacheSize.class, CacheSizeEncoder.INSTANCE);
        hashMap2.remove(CacheSize.class);
        // e_2 receives new HashMap copies of both maps plus ProtoDefaults.DEFAULT_ENCODER; nothing
        // is ever put into the second map, so its copy is empty.
        ENCODER_CONFIG = new e_2(new HashMap(hashMap), 18, new HashMap(hashMap2), fallbackEncoder);
    }
}
