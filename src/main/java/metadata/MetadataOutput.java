/*
 * Callback interface through which found metadata sections are delivered as AitResult values.
 */
package metadata;

/**
 * Receives the metadata that the player finds in the stream.
 */
public interface MetadataOutput {

    void onMetadata(AitResult metadata);
}
