/*
 * Decodes a source into a LoadResult at a target width and height; handles reports whether a
 * source and its options can be decoded.
 */
package app.encode;

import java.io.IOException;

import load.LoadResult;

public interface ResourceDecoder {

    boolean handles(Object source, Options2 options) throws IOException;

    LoadResult decode(Object source, int width, int height, Options2 options) throws IOException;

}
