package transport;

/**
 * Reads a Dolby audio stream of the given language; mode 1 for E-AC-3 with its stream type, 0 for AC-3.
 */
public final class DolbyAudioReader implements PesPayloadReader.ElementaryReader {
    public final String language;
    public final int mode;

    public DolbyAudioReader(String language, int mode) {
        this.language = language;
        this.mode = mode;
    }
}
