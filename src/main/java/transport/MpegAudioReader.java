package transport;

/**
 * Reads an MPEG audio stream of the given language.
 */
public final class MpegAudioReader implements PesPayloadReader.ElementaryReader {
    public final String language;

    public MpegAudioReader(String language) {
        this.language = language;
    }
}
