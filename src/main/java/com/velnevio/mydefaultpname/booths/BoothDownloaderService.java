package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.service.RetrieveData;

/**
 * The background sync's own service for the booth download: like RetrieveData it downloads the
 * data type given by the intent's "downloadTypeExtra" for its "eventId", retrying when offline.
 */
public class BoothDownloaderService extends RetrieveData {
}
