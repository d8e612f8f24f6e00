package transport;

/**
 * Reads an AAC LATM audio stream of the given language.
 */
public final class LatmAudioReader implements PesPayloadReader.ElementaryReader {
    public final String language;

    public LatmAudioReader(String language) {
        this.language = language;
    }
}
