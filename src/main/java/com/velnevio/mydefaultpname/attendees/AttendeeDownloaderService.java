package com.velnevio.mydefaultpname.attendees;

import com.velnevio.mydefaultpname.service.RetrieveData;

/**
 * The background sync's own service for the attendee download: like RetrieveData it downloads the
 * data type given by the intent's "downloadTypeExtra" for its "eventId", retrying when offline.
 */
public class AttendeeDownloaderService extends RetrieveData {
}
