/*
 * Encodes a TimeWindow as two 64-bit fields, startMs under tag 1 and endMs under tag 2, taken from
 * startMillis and endMillis. Both descriptors are built once at class load with ProtoField tag
 * annotations. EncoderConfigs registers this encoder for TimeWindow, the type ClientMetricsEncoder
 * writes under its window field.
 */
package app.metrics;

import app.calendar.CalendarPermissionCallback;
import app.encoding.EncodingContext;
import app.encoding.FieldInfo;
import app.encoding.ValueEncoder;
import app.proto.ProtoField;
import app.util.StringBuilderUtils;
import app.transport.TimeWindow;

import java.io.IOException;
import java.util.HashMap;

public final class TimeWindowEncoder implements ValueEncoder {

     public static final TimeWindowEncoder INSTANCE;
     public static final FieldInfo endMsDescriptor;
     public static final FieldInfo startMsDescriptor;
     static {
          INSTANCE = new TimeWindowEncoder();
          CalendarPermissionCallback startTag = CalendarPermissionCallback.builder();
          startTag.tag = 1;
          HashMap startAnnotations = StringBuilderUtils.mapOf(ProtoField.class, startTag.build());
          startMsDescriptor = new FieldInfo("startMs", StringBuilderUtils.unmodifiable(startAnnotations));
          CalendarPermissionCallback endTag = CalendarPermissionCallback.builder();
          endTag.tag = 2;
          HashMap endAnnotations = StringBuilderUtils.mapOf(ProtoField.class, endTag.build());
          endMsDescriptor = new FieldInfo("endMs", StringBuilderUtils.unmodifiable(endAnnotations));
     }

     @Override
     public final void encode(Object value, Object output) throws IOException {
          // A value of another type fails with a ClassCastException before either field is
          // written.
          TimeWindow timeWindow = (TimeWindow)value;
          EncodingContext context = (EncodingContext)output;
          long startMillis = timeWindow.startMillis;
          // Start is written before end, in tag order, and nothing here requires endMillis to be
          // at least startMillis.
          context.addLong(startMsDescriptor, startMillis);
          context.addLong(endMsDescriptor, timeWindow.endMillis);
     }
}
