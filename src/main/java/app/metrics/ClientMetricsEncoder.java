/*
 * Encodes a TransportPayload as four fields, tagged 1 to 4: its metadata becomes window, events
 * becomes logSourceMetrics, retryPolicy becomes globalMetrics and token becomes appNamespace. The
 * static block builds each descriptor once, in tag order. encode() hands every value to
 * EncodingContext.add as an object rather than a primitive. EncoderConfigs registers this encoder
 * for TransportPayload and registers TimeWindowEncoder for the TimeWindow that the window field
 * carries.
 */
package app.metrics;

import app.calendar.CalendarPermissionCallback;
import app.encoding.EncodingContext;
import app.encoding.FieldInfo;
import app.encoding.ValueEncoder;
import app.proto.ProtoField;
import app.util.StringBuilderUtils;
import app.transport.TimeWindow;
import app.transport.TransportPayload;

import java.io.IOException;
import java.util.HashMap;

public final class ClientMetricsEncoder implements ValueEncoder {

     public static final ClientMetricsEncoder INSTANCE;
     public static final FieldInfo logSourceMetricsDescriptor;
     public static final FieldInfo appNamespaceDescriptor;
     public static final FieldInfo globalMetricsDescriptor;
     public static final FieldInfo windowDescriptor;
     static {
          INSTANCE = new ClientMetricsEncoder();
          // Each field carries its protobuf tag number as an annotation.
          CalendarPermissionCallback windowTag = CalendarPermissionCallback.builder();
          // Tags 1 to 4 must stay distinct, and changing one moves where that value sits in the
          // encoded protobuf message.
          windowTag.tag = 1;
          HashMap windowAnnotations = StringBuilderUtils.mapOf(ProtoField.class, windowTag.build());
          windowDescriptor = new FieldInfo("window", StringBuilderUtils.unmodifiable(windowAnnotations));
          CalendarPermissionCallback logSourceMetricsTag = CalendarPermissionCallback.builder();
          logSourceMetricsTag.tag = 2;
          HashMap logSourceMetricsAnnotations = StringBuilderUtils.mapOf(ProtoField.class, logSourceMetricsTag.build());
          logSourceMetricsDescriptor = new FieldInfo("logSourceMetrics", StringBuilderUtils.unmodifiable(logSourceMetricsAnnotations));
          CalendarPermissionCallback globalMetricsTag = CalendarPermissionCallback.builder();
          globalMetricsTag.tag = 3;
          HashMap globalMetricsAnnotations = StringBuilderUtils.mapOf(ProtoField.class, globalMetricsTag.build());
          globalMetricsDescriptor = new FieldInfo("globalMetrics", StringBuilderUtils.unmodifiable(globalMetricsAnnotations));
          CalendarPermissionCallback appNamespaceTag = CalendarPermissionCallback.builder();
          appNamespaceTag.tag = 4;
          HashMap appNamespaceAnnotations = StringBuilderUtils.mapOf(ProtoField.class, appNamespaceTag.build());
          appNamespaceDescriptor = new FieldInfo("appNamespace", StringBuilderUtils.unmodifiable(appNamespaceAnnotations));
     }

     @Override
     public final void encode(Object value, Object output) throws IOException {
          // A value of any other type fails here with a ClassCastException before anything is
          // written.
          TransportPayload transportPayload = (TransportPayload)value;
          EncodingContext context = (EncodingContext)output;
          TimeWindow window = transportPayload.metadata;
          // Fields go out in tag order 1, 2, 3, 4; window is fed from the payload's metadata field
          // and globalMetrics from its retryPolicy field.
          context.add(windowDescriptor, window);
          context.add(logSourceMetricsDescriptor, transportPayload.events);
          context.add(globalMetricsDescriptor, transportPayload.retryPolicy);
          context.add(appNamespaceDescriptor, transportPayload.token);
     }
}
