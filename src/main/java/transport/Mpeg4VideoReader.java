package transport;

import app.work.AnalyticsTracker;

/**
 * Reads an MPEG-4 part 2 video stream; the user data reader takes its caption tracks.
 */
public final class Mpeg4VideoReader implements PesPayloadReader.ElementaryReader {
    public final AnalyticsTracker userDataReader;

    public Mpeg4VideoReader(AnalyticsTracker userDataReader) {
        this.userDataReader = userDataReader;
    }
}
