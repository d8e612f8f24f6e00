package transport;

import app.work.AnalyticsTracker;

/**
 * Reads an MPEG-2 video stream; the user data reader takes its caption tracks.
 */
public final class Mpeg2VideoReader implements PesPayloadReader.ElementaryReader {
    public final AnalyticsTracker userDataReader;

    public Mpeg2VideoReader(AnalyticsTracker userDataReader) {
        this.userDataReader = userDataReader;
    }
}
