/*
 * Encodes a CacheSize as two 64-bit fields: currentCacheSizeBytes under tag 1 and
 * maxCacheSizeBytes under tag 2. The static block builds both FieldInfo descriptors once. Each
 * carries a ProtoField annotation built from a CalendarPermissionCallback builder with its tag
 * set. encode() writes both values through the EncodingContext.
 */
package app.metrics;

import app.calendar.CalendarPermissionCallback;
import app.encoding.EncodingContext;
import app.encoding.FieldInfo;
import app.encoding.ValueEncoder;
import app.proto.ProtoField;
import app.util.StringBuilderUtils;
import app.transport.CacheSize;

import java.io.IOException;
import java.util.HashMap;

public final class CacheSizeEncoder implements ValueEncoder {

     public static final CacheSizeEncoder INSTANCE;
     public static final FieldInfo maxCacheSizeBytesDescriptor;
     public static final FieldInfo currentCacheSizeBytesDescriptor;
     static {
          INSTANCE = new CacheSizeEncoder();
          CalendarPermissionCallback currentTag = CalendarPermissionCallback.builder();
          currentTag.tag = 1;
          HashMap currentAnnotations = StringBuilderUtils.mapOf(ProtoField.class, currentTag.build());
          currentCacheSizeBytesDescriptor = new FieldInfo("currentCacheSizeBytes", StringBuilderUtils.unmodifiable(currentAnnotations));
          CalendarPermissionCallback maxTag = CalendarPermissionCallback.builder();
          maxTag.tag = 2;
          HashMap maxAnnotations = StringBuilderUtils.mapOf(ProtoField.class, maxTag.build());
          maxCacheSizeBytesDescriptor = new FieldInfo("maxCacheSizeBytes", StringBuilderUtils.unmodifiable(maxAnnotations));
     }

     @Override
     public final void encode(Object value, Object output) throws IOException {
          // Any value that is not a CacheSize fails here with a ClassCastException, and the output
          // must likewise be an EncodingContext.
          CacheSize cacheSize = (CacheSize)value;
          EncodingContext context = (EncodingContext)output;
          long currentBytes = cacheSize.currentBytes;
          // Current is written before max, matching the tag order 1 then 2.
          context.addLong(currentCacheSizeBytesDescriptor, currentBytes);
          context.addLong(maxCacheSizeBytesDescriptor, cacheSize.maxBytes);
     }
}
