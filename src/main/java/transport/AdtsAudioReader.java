package transport;

/**
 * Reads an AAC ADTS audio stream of the given language; exposeId3 also exposes its ID3 track.
 */
public final class AdtsAudioReader implements PesPayloadReader.ElementaryReader {
    public final String language;
    public final boolean exposeId3;

    public AdtsAudioReader(String language, boolean exposeId3) {
        this.language = language;
        this.exposeId3 = exposeId3;
    }
}
