/*
 * Encodes a StorageMetrics as a single nested field, storageMetrics under tag 1, holding its
 * CacheSize. The descriptor is built once in the static block. EncoderConfigs maps CacheSize to
 * CacheSizeEncoder, which writes the two byte counts.
 */
package app.metrics;

import app.calendar.CalendarPermissionCallback;
import app.encoding.EncodingContext;
import app.encoding.FieldInfo;
import app.encoding.ValueEncoder;
import app.proto.ProtoField;
import app.util.StringBuilderUtils;
import app.transport.CacheSize;
import app.transport.StorageMetrics;

import java.io.IOException;
import java.util.HashMap;

public final class StorageMetricsEncoder implements ValueEncoder {

     public static final StorageMetricsEncoder INSTANCE;
     public static final FieldInfo storageMetricsDescriptor;
     static {
          INSTANCE = new StorageMetricsEncoder();
          CalendarPermissionCallback storageMetricsTag = CalendarPermissionCallback.builder();
          storageMetricsTag.tag = 1;
          HashMap storageMetricsAnnotations = StringBuilderUtils.mapOf(ProtoField.class, storageMetricsTag.build());
          storageMetricsDescriptor = new FieldInfo("storageMetrics", StringBuilderUtils.unmodifiable(storageMetricsAnnotations));
     }

     @Override
     public final void encode(Object value, Object output) throws IOException {
          // Other value types fail with a ClassCastException; only the cacheSize field of
          // StorageMetrics is read.
          StorageMetrics storageMetrics = (StorageMetrics)value;
          EncodingContext context = (EncodingContext)output;
          CacheSize cacheSize = storageMetrics.cacheSize;
          // The CacheSize goes in as an object rather than being flattened into this message.
          context.add(storageMetricsDescriptor, cacheSize);
     }
}
