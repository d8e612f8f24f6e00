package com.velnevio.mydefaultpname.config

import android.content.Context
import android.content.Intent
import androidx.work.ExistingWorkPolicy
import androidx.work.Data
import com.velnevio.mydefaultpname.account.AccountUpdaterWorkService
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.service.RetrieveData
import app.executor.PooledExecutor
import tasks.DownloadTypes
import java.util.HashMap
import androidx.work.WorkManager
import androidx.work.OneTimeWorkRequest

/**
 * Background Service for retrieving and storing the conferences config file.
 */
open class ConfigDownloaderService : RetrieveData() {

    /**
     * The config download runs on the pooled executor, so this method returns before the config is
     * stored.
     */
    public final override fun onHandleIntent(intent: Intent?) {
        super.onHandleIntent(intent)

        val mConf = Conference.getConference(intent!!.getStringExtra("eventId"))
        val context: Context = getApplicationContext()

        val pooledExecutor = PooledExecutor.instance
        pooledExecutor.execute(Runnable { DownloadTypes.statusFor(8, mConf).run() })

        // Queue a separate worker to update the account info
        if (mConf.account != null) {
            val builder = OneTimeWorkRequest.Builder(AccountUpdaterWorkService::class.java)
            val handbookData: MutableMap<String, String?> = HashMap()
            handbookData.put("accountClientID", mConf.account.accountClientID)
            handbookData.put("accountEventID", mConf.account.accountEventID)
            handbookData.put("accountID", mConf.account.accountID)
            val data: Data = Data(handbookData)
            Data.toByteArrayInternal(data)
            builder.setInputData(data)
            val refreshRequest = builder.build()
            // APPEND_OR_REPLACE chains this request after any pending "AccountUpdater" work instead of
            // replacing it, and starts a new chain when that work failed or was cancelled.
            WorkManager.getInstance(getApplicationContext()).enqueueUniqueWork("AccountUpdater", ExistingWorkPolicy.APPEND_OR_REPLACE, refreshRequest)
        }
    }
}
