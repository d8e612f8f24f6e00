/*
 * Subtype of ImageListenerBase that adds no methods of its own.
 */
package image.cache;

public interface ImageLoadingProgress extends listener.ImageListenerBase {
}
