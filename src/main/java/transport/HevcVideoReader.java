package transport;

import app.work.LeadScannerHolder;

/**
 * Reads an H.265 video stream; the SEI reader takes its caption tracks.
 */
public final class HevcVideoReader implements PesPayloadReader.ElementaryReader {
    public final LeadScannerHolder seiReader;

    public HevcVideoReader(LeadScannerHolder seiReader) {
        this.seiReader = seiReader;
    }
}
