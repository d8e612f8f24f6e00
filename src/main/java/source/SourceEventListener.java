package source;

import java.io.IOException;

/**
 * Receives the loading events of a media source, each for a window and, where known, a period.
 */
public interface SourceEventListener {

    void onLoadStarted(int windowIndex, SessionEntry mediaPeriodId, LoadInfo loadEventInfo, LoadData mediaLoadData);

    void onLoadCompleted(int windowIndex, SessionEntry mediaPeriodId, LoadInfo loadEventInfo, LoadData mediaLoadData);

    void onLoadCanceled(int windowIndex, SessionEntry mediaPeriodId, LoadInfo loadEventInfo, LoadData mediaLoadData);

    void onLoadError(int windowIndex, SessionEntry mediaPeriodId, LoadInfo loadEventInfo, LoadData mediaLoadData, IOException error, boolean wasCanceled);

    void onDownstreamFormatChanged(int windowIndex, SessionEntry mediaPeriodId, LoadData mediaLoadData);
}
