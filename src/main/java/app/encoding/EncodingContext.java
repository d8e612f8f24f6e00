/*
 * Both methods return a context, so an encoder can chain its field writes; either write may throw
 * IOException.
 */
package app.encoding;

import java.io.IOException;

/**
 * The output an encoder writes a value's fields to, one field at a time.
 */
public interface EncodingContext {
    EncodingContext add(FieldInfo field, Object value) throws IOException;

    EncodingContext addLong(FieldInfo field, long value) throws IOException;
}
