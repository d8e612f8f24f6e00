/*
 * Encodes a DroppedEventCount as eventsDroppedCount, a 64-bit value under tag 1, and reason under
 * tag 3. The descriptors are built once in the static block with ProtoField tag annotations.
 * encode() writes the count through addLong and the reason through the object-taking add.
 */
package app.metrics;

import app.calendar.CalendarPermissionCallback;
import app.encoding.EncodingContext;
import app.encoding.FieldInfo;
import app.encoding.ValueEncoder;
import app.proto.ProtoField;
import app.util.StringBuilderUtils;
import app.transport.DroppedEventCount;

import java.io.IOException;
import java.util.HashMap;

public final class EventsDroppedEncoder implements ValueEncoder {

     public static final EventsDroppedEncoder INSTANCE;
     public static final FieldInfo eventsDroppedCountDescriptor;
     public static final FieldInfo reasonDescriptor;
     static {
          INSTANCE = new EventsDroppedEncoder();
          CalendarPermissionCallback eventsDroppedCountTag = CalendarPermissionCallback.builder();
          eventsDroppedCountTag.tag = 1;
          HashMap eventsDroppedCountAnnotations = StringBuilderUtils.mapOf(ProtoField.class, eventsDroppedCountTag.build());
          eventsDroppedCountDescriptor = new FieldInfo("eventsDroppedCount", StringBuilderUtils.unmodifiable(eventsDroppedCountAnnotations));
          CalendarPermissionCallback reasonTag = CalendarPermissionCallback.builder();
          // Tag 3 follows tag 1 directly; no field of this message uses tag 2 here.
          reasonTag.tag = 3;
          HashMap reasonAnnotations = StringBuilderUtils.mapOf(ProtoField.class, reasonTag.build());
          reasonDescriptor = new FieldInfo("reason", StringBuilderUtils.unmodifiable(reasonAnnotations));
     }

     @Override
     public final void encode(Object value, Object output) throws IOException {
          // Other value types fail with a ClassCastException before any field is written.
          DroppedEventCount droppedEventCount = (DroppedEventCount)value;
          EncodingContext context = (EncodingContext)output;
          long eventCount = droppedEventCount.eventCount;
          // The count is written first and the reason second, in tag order.
          context.addLong(eventsDroppedCountDescriptor, eventCount);
          context.add(reasonDescriptor, droppedEventCount.reason);
     }
}
