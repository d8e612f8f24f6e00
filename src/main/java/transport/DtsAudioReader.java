package transport;

/**
 * Reads a DTS audio stream of the given language.
 */
public final class DtsAudioReader implements PesPayloadReader.ElementaryReader {
    public final String language;

    public DtsAudioReader(String language) {
        this.language = language;
    }
}
