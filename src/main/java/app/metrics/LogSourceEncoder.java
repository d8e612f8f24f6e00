/*
 * Encodes an EventBatch as two fields: its name string as logSource under tag 1 and its items as
 * logEventDropped under tag 2. Each descriptor is created once in the static block with a
 * ProtoField tag annotation. EncoderConfigs registers this encoder for EventBatch, the type behind
 * the events that ClientMetricsEncoder writes.
 */
package app.metrics;

import app.calendar.CalendarPermissionCallback;
import app.encoding.EncodingContext;
import app.encoding.FieldInfo;
import app.encoding.ValueEncoder;
import app.proto.ProtoField;
import app.util.StringBuilderUtils;
import app.transport.EventBatch;

import java.io.IOException;
import java.util.HashMap;

public final class LogSourceEncoder implements ValueEncoder {

     public static final LogSourceEncoder INSTANCE;
     public static final FieldInfo logSourceDescriptor;
     public static final FieldInfo logEventDroppedDescriptor;
     static {
          INSTANCE = new LogSourceEncoder();
          CalendarPermissionCallback logSourceTag = CalendarPermissionCallback.builder();
          logSourceTag.tag = 1;
          HashMap logSourceAnnotations = StringBuilderUtils.mapOf(ProtoField.class, logSourceTag.build());
          logSourceDescriptor = new FieldInfo("logSource", StringBuilderUtils.unmodifiable(logSourceAnnotations));
          CalendarPermissionCallback logEventDroppedTag = CalendarPermissionCallback.builder();
          logEventDroppedTag.tag = 2;
          HashMap logEventDroppedAnnotations = StringBuilderUtils.mapOf(ProtoField.class, logEventDroppedTag.build());
          logEventDroppedDescriptor = new FieldInfo("logEventDropped", StringBuilderUtils.unmodifiable(logEventDroppedAnnotations));
     }

     @Override
     public final void encode(Object value, Object output) throws IOException {
          // A value that is not an EventBatch fails here with a ClassCastException.
          EventBatch logSourceMetrics = (EventBatch)value;
          EncodingContext context = (EncodingContext)output;
          String name = logSourceMetrics.name;
          context.add(logSourceDescriptor, name);
          // items are passed as a single object through add, not as a primitive, under the
          // logEventDropped name.
          context.add(logEventDroppedDescriptor, logSourceMetrics.items);
     }
}
