/*
 * The caller owns the returned stream and must close it; failures surface as IOException.
 */
package imagestreams;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the stream of an image given by its URI (http, https, file, content, assets, drawable).
 */
public interface StreamSource {

    InputStream openStream(String imageUri) throws IOException;
}
