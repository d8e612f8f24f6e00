/*
 * Deletes an account as a foreground WorkManager job. doWork runs on the IO dispatcher. It
 * promotes itself to foreground with the notification from createForegroundInfo, reads four input
 * keys and posts them as a form body to the conference server's account-delete endpoint. A
 * non-empty reply is parsed as JSON, and its title and msg, or default texts, are posted on the
 * default EventBus as a StringPair. An empty reply posts an AccountHelper instead. Any exception
 * is logged and reported as Result.failure.
 */
package com.velnevio.mydefaultpname.account

import android.content.Context
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.log.ErrorLogger
import app.util.ApiClient
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class AccountDeleteWorkService(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        return coroutineScope {
            withContext(Dispatchers.IO) {
                try {
                    // Runs before the inputs are read; if promotion throws, the catch below fails
                    // the work.
                    setForeground(createForegroundInfo())
                    val accountId = inputData.getString("accountID")
                    val key = inputData.getString("accountKey")
                    val eventId = inputData.getString("accountEventID")
                    val clientId = inputData.getString("accountClientID")

                    // A missing input key stores null here, and that entry then adds no name=value
                    // pair to the body.
                    val post: MutableMap<String, String?> = HashMap(35)
                    val postArray = StringBuilder(50)
                    var first = true
                    post["AccountID"] = accountId
                    post["accountKey"] = key
                    post["eventID"] = eventId
                    post["clientID"] = clientId
                    post["action"] = "4"
                    // HashMap iteration order is unspecified, so the fields may appear in the body
                    // in any order, not the order they were put.
                    for (entry in post.entries) {
                        val name = entry.key
                        val postValue = entry.value
                        // An & goes before every entry after the first, whether or not that
                        // entry's value is null.
                        if (!first) {
                            postArray.append("&")
                        }
                        if (postValue != null) {
                            postArray.append(name)
                            postArray.append("=")
                            postArray.append(postValue)
                        }
                        first = false
                    }

                    val requestUrl =
                        EventScribeApplication.getConference().app.serverUrl + "/app/accounts/AccountDeleteRequest2022-01.asp"
                    // A null response throws here and so ends in Result.failure through the catch.
                    val response = ApiClient.postForm(requestUrl, postArray.toString())!!
                    if (response.isNotEmpty()) {
                        var title = "Account Deleted"
                        var msg = "Account deletion may take up to 30 days."

                        // Text that is not a JSON object throws and fails the work; absent keys
                        // keep the default title and message.
                        val json = JSONObject(response)
                        if (json.has("title")) {
                            title = json.getString("title")
                        }
                        if (json.has("msg")) {
                            msg = json.getString("msg")
                        }

                        EventBus.getDefault().post(StringPair(title, msg))
                    } else {
                        EventBus.getDefault().post(AccountHelper())
                    }
                    // Success is returned whichever of the two events was posted.
                    Result.success()
                } catch (e: Exception) {
                    ErrorLogger.error()
                    Result.failure()
                }
            }
        }
    }

    private fun createForegroundInfo(): ForegroundInfo {
        val context = applicationContext
        val id = "default"
        val title = AccountDeleteWorkService::class.java.simpleName

        val notification = NotificationCompat.Builder(context, id)
            .apply {
                setSmallIcon(R.mipmap.icon)
                setContentTitle(title)
                setCategory("service")
                setOngoing(true)
            }.build()

        // Android 14 and later get the data-sync foreground type; earlier versions pass 0.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ForegroundInfo(
                Random().nextInt(),
                notification,
                FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            ForegroundInfo(Random().nextInt(), notification, 0)
        }
    }
}
