/*
 * output is declared as Object, so implementations must cast it themselves.
 */
package app.encoding;

import java.io.IOException;

/**
 * Writes the fields of one value type into the output it is given, an EncodingContext.
 */
public interface ValueEncoder {
    void encode(Object value, Object output) throws IOException;
}
