package transport;

import java.util.Collections;
import java.util.List;

/**
 * Reads a stream of timed data beside the media: ID3 metadata, or with subtitle descriptions the
 * DVB subtitles they describe.
 */
public final class AuxiliaryDataReader implements PesPayloadReader.ElementaryReader {
    public final List subtitleInfos;

    public AuxiliaryDataReader() {
        this(Collections.emptyList());
    }

    public AuxiliaryDataReader(List subtitleInfos) {
        this.subtitleInfos = subtitleInfos;
    }
}
