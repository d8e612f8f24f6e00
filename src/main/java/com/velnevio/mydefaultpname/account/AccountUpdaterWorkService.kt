package com.velnevio.mydefaultpname.account

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import app.actions.ActionHandler
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import app.dao.EventEntityDao
import app.db.SearchFilter
import org.greenrobot.eventbus.EventBus
import app.log.ErrorLogger
import sync.SyncEvent
import app.util.StringUtils as StringChecks
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Worker that runs as a foreground job, looks up the stored account for the event and client IDs
 * it is given, and posts the outcome through EventDispatcher.
 */
class AccountUpdaterWorkService(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

	override suspend fun doWork(): Result = coroutineScope {
		withContext(Dispatchers.IO) {
			try {
				val builder = NotificationCompat.Builder(applicationContext, "default")
				builder.apply {
					setSmallIcon(R.mipmap.icon)
					setContentTitle("AccountUpdaterWorkService")
					setCategory("service")
					setOngoing(true)
				}
				val notification = builder.build()
				// Android 14 and later require a declared foreground service type, so data sync is
				// passed there; older releases take none.
				if (
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
					// The notification ID is random, so separate runs do not reuse one ID.
					setForeground(ForegroundInfo(Random().nextInt(), notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC))
				} else {
					setForeground(ForegroundInfo(Random().nextInt(), notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_NONE))
				}
			} catch (e: Exception) {
				ErrorLogger.logError()
				// Without foreground status the sync is not attempted and the work is reported as
				// failed.
				return@withContext Result.failure()
			}

			try {
				val accountEventId: String? = inputData.getString("accountEventID")
				val accountId: String? = inputData.getString("accountID")
				val accountClientId: String? = inputData.getString("accountClientID")
				val associatedConf = Conference.getConference(accountEventId)
				val isValidForSync = SyncEvent().apply {
					conference = associatedConf
					this.accountId = accountId
					eventId = accountEventId
					clientId = accountClientId
				}

				// With no event nothing is posted, yet the work still succeeds.
				if (isValidForSync.hasEvent()) {
					if (isValidForSync.hasAccount()) {
						val accountDao = EventEntityDao(applicationContext, 3)
						val sf = SearchFilter()
						sf.putCourseField("AccountEventID", accountEventId)
						sf.putCourseField("AccountClientID", accountClientId)
						// The cast throws if no row matches; the catch below turns that into a
						// failure.
						val dbAccount: AccountDetails = accountDao.findFirst(sf) as AccountDetails
						if (EventScribeApplication.getAccountDetails() != null) {
							// The in-memory account is replaced only when it belongs to the same
							// event as the stored row.
							if (EventScribeApplication.getAccountDetails().appEventID == dbAccount.appEventID) {
								EventScribeApplication.setAccountDetails(dbAccount)
							}
						}

						if (StringChecks.isNotEmpty(dbAccount.lockData)) {
							val finalLockData = dbAccount.lockData
							val actionHandler = ActionHandler(15, false)
							// Lock data is expected to hold five parts separated by "@@@"
							val lockDataSplit: Array<String> = finalLockData.split("@@@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
							actionHandler.payload = lockDataSplit
							if (lockDataSplit.size == 5) {
								if (StringChecks.isValid(lockDataSplit[0])) {
									EventBus.getDefault().post(AccountHandle(actionHandler, dbAccount.accountEventID))
								} else {
									EventBus.getDefault().post(EmptyAccountHolder())
								}
							} else {
								EventBus.getDefault().post(EmptyAccountHolder())
							}
						} else {
							EventBus.getDefault().post(EmptyAccountHolder())
						}
					} else {
						EventBus.getDefault().post(AccountPlaceholder())
					}
				}

				return@withContext Result.success()

			} catch (e: Exception) {
				ErrorLogger.logError()
			}
			Result.failure()
		}
	}
}
