package app.metrics;

import app.encoding.FieldInfo;
import app.encoding.ValueEncoder;

/**
 * Registered for EncoderConfigs.class. The static block looks up a descriptor named
 * "clientMetrics" and discards the result.
 */
public final class ThrowingEncoder implements ValueEncoder {

     public static final ThrowingEncoder INSTANCE;
     static {
          INSTANCE = new ThrowingEncoder();
          FieldInfo.forName("clientMetrics");
     }

     // This type is never encoded: null fails with a NullPointerException, anything else with a ClassCastException.
     @Override
     public final void encode(Object value, Object output) {
          if (value == null) {
               throw null;
          }
          throw new ClassCastException();
     }
}
