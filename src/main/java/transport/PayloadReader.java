package transport;

/**
 * Reads the payload of one elementary stream of a transport stream.
 */
public interface PayloadReader {
}
