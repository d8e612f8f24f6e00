/*
 * Each load callback gets the window index, a period id, the load description and its media data.
 * onLoadError also gets the IOException and whether the load was canceled.
 * onDownstreamFormatChanged takes no LoadInfo.
 */
package source;

import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId;
import com.google.android.exoplayer2.source.MediaLoadData;

import java.io.IOException;

/**
 * Receives the loading events of a media source, each for a window and, where known, a period.
 */
public interface SourceEventListener {

    void onLoadStarted(int windowIndex, MediaPeriodId mediaPeriodId, LoadInfo loadEventInfo, MediaLoadData mediaLoadData);

    void onLoadCompleted(int windowIndex, MediaPeriodId mediaPeriodId, LoadInfo loadEventInfo, MediaLoadData mediaLoadData);

    void onLoadCanceled(int windowIndex, MediaPeriodId mediaPeriodId, LoadInfo loadEventInfo, MediaLoadData mediaLoadData);

    void onLoadError(int windowIndex, MediaPeriodId mediaPeriodId, LoadInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled);

    void onDownstreamFormatChanged(int windowIndex, MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData);
}
