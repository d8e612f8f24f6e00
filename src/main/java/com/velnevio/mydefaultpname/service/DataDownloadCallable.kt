/*
 * Wraps a download-status check for one data type as a Callable that returns true when the status
 * reports success and throws otherwise.
 */
package com.velnevio.mydefaultpname.service

import com.velnevio.mydefaultpname.config.FaqDownloadStatus
import calendar.CalendarHelper
import tasks.DownloadStatus
import java.util.concurrent.Callable

class DataDownloadCallable(val service: RetrieveEventInfoRxWorkService, val downloader: DownloadStatus, val dataType : Int) : Callable<Boolean> {

    @Throws() override fun call(): kotlin.Boolean {
        // A false report becomes an exception, so a Future from an executor reports the failure
        // rather than a false result.
        if (!FaqDownloadStatus.reportStatus(downloader, dataType)) throw Exception(
            "Unable to download ${CalendarHelper.getTypeName(dataType)} data")
        return true
    }
}
