package transport;

import app.work.LeadScannerHolder;

/**
 * Reads an H.264 video stream; the SEI reader takes its caption tracks.
 */
public final class AvcVideoReader implements PesPayloadReader.ElementaryReader {
    public final LeadScannerHolder seiReader;
    public final boolean allowNonIdrKeyframes;
    public final boolean detectAccessUnits;

    public AvcVideoReader(LeadScannerHolder seiReader, boolean allowNonIdrKeyframes, boolean detectAccessUnits) {
        this.seiReader = seiReader;
        this.allowNonIdrKeyframes = allowNonIdrKeyframes;
        this.detectAccessUnits = detectAccessUnits;
    }
}
