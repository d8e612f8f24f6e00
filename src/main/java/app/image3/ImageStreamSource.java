/*
 * Single-method contract that opens an InputStream for a URI string.
 */
package app.image3;

import java.io.InputStream;

public interface ImageStreamSource {
    InputStream open(String uri);
}
