package transport;

/**
 * Reads a stream carried in PES packets, handing the packet payloads to its elementary reader.
 */
public final class PesPayloadReader implements PayloadReader {
    /**
     * Parses the samples of one kind of elementary stream.
     */
    public interface ElementaryReader {
    }

    public final ElementaryReader reader;

    public PesPayloadReader(ElementaryReader reader) {
        this.reader = reader;
    }
}
