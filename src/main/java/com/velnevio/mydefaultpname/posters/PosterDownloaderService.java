package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.service.RetrieveData;

/**
 * Downloads an event's posters in the background; the intent's "downloadTypeExtra" selects the
 * poster download, with RetrieveData's retries.
 */
public class PosterDownloaderService extends RetrieveData {
}
