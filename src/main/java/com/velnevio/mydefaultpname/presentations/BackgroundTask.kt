/*
 * Runs one of several blocking jobs as a Callable, chosen by taskId, and casts payload and
 * extraPayload to the types that job expects, so mismatched objects make call throw
 * ClassCastException. Ids 0 to 4 write or sync lists through ORMLite DAOs. Ids 5, 8 and 9 are
 * lookups that return a record or list, 6 uploads a form with file bytes, and 7 writes text to an
 * app-private file. Any other id hands an intent to the app's messaging-event service and returns
 * a status code. Exceptions are not caught, apart from SecurityException and IllegalStateException
 * around the service start.
 */
package com.velnevio.mydefaultpname.presentations

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.util.Log
import app.util.ApiClient
import com.velnevio.mydefaultpname.ProfileLocations.Country
import com.velnevio.mydefaultpname.ProfileLocations.State
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.velnevio.mydefaultpname.home.HomeScreenGridLoader
import com.velnevio.mydefaultpname.messages.MessageData
import com.velnevio.mydefaultpname.presenters.PosterPresenterDao
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleDao
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData
import com.j256.ormlite.dao.Dao
import app.db.SearchFilter
import kotlin.jvm.internal.Ref
import velrivik.LeadRepository
import locations.LocalDataSource
import messaging.SyncEvent
import messaging.WakeLockHelper
import messages.MessageListViewModel
import storage.FileStoreWriter
import storage.StoredContent
import java.util.ArrayDeque
import java.util.concurrent.Callable

// Runs one background job picked by taskId on the two payload objects.
class BackgroundTask(val taskId: Int, val payload: Any?, val extraPayload: Any?) : Callable<Any?> {

    /**
     * Jobs with a result return from inside their branch; case 4 returns Unit, and branches 0 to 3
     * and 7 fall through to the final null.
     */
    override fun call(): Any? {
        when (taskId) {
            0 -> {
                val repository = payload as PresentationRepository
                val presentationList = extraPayload as PresentationList
                for (presentation in presentationList) {
                    // ORMLite update only changes rows that already exist by id, so presentations
                    // not yet stored are not inserted.
                    repository.dao.update(presentation.presentationData)
                }
            }
            // Here the list is in payload and the DAO in extraPayload, the reverse of case 0. A
            // null list is skipped, and each presenter is stamped with the DAO's conference client
            // and event ids before the upsert.
            1 -> {
                val repository = extraPayload as PosterPresenterDao
                val presenters = payload as ArrayList<PosterPresenterData>?
                presenters?.let {
                    for (presenter in presenters) {
                        presenter.appClientID = repository.conference.clientId
                        presenter.appEventID = repository.conference.eventId
                        repository.presenterDao.createOrUpdate(presenter)
                    }
                }
            }
            // Same argument order as case 1, but schedules are upserted as given, without
            // conference ids being stamped.
            2 -> {
                val repository = extraPayload as PosterPresenterScheduleDao
                val schedules = payload as ArrayList<PosterPresenterScheduleData>?
                schedules?.let {
                    for (schedule in schedules) {
                        repository.scheduleDao.createOrUpdate(schedule)
                    }
                }
            }
            // Syncs stored messages against task.ids: a message whose id is in ids is upserted and
            // any other is deleted. Example: ids {1, 2} with messages 1, 2, 3 upserts 1 and 2 and
            // deletes 3. messages is asserted non-null.
            3 -> {
                val task = payload as MessageListViewModel
                val objectRef = extraPayload as Ref.ObjectRef<Dao<MessageData, *>>
                for (message in task.messages!!) {
                    message.setAppClientID(task.conference.clientId)
                    message.setAppEventID(task.conference.eventId)
                    if (task.ids.contains(message.id)) {
                        // When a stored copy exists, its viewed and bookmarked flags replace the
                        // incoming ones, so local read and bookmark state survives the sync; a new
                        // message keeps its own flags.
                        val existingMessage = objectRef.element.queryForSameId(message) as MessageData?
                        if (existingMessage != null) {
                            message.setViewed(existingMessage.viewed)
                            message.setBookmarked(existingMessage.bookmarked)
                        }
                        objectRef.element.createOrUpdate(message)
                    } else {
                        objectRef.element.delete(message)
                    }
                }
            }
            4 -> {
                val entities = payload as List<LeadEntity>
                val dao = extraPayload as Dao<LeadEntity, String>
                for (entity in entities) dao.createOrUpdate(entity)
                return Unit
            }
            // Returns the first lead whose accountID equals the key; when none matches it throws
            // instead of returning null, so the caller must handle the failure.
            5 -> {
                val repository = payload as LeadRepository
                val key = extraPayload as String
                val leadDao = repository.database.getDao(LeadEntity::class.java)
                val queryBuilder = leadDao.queryBuilder()
                queryBuilder.where().eq("accountID", key)
                val leadEntity = leadDao.queryForFirst(queryBuilder.prepare()) as LeadEntity?
                if (leadEntity != null) {
                    return leadEntity
                } else {
                    throw Exception("unable to retrieve lead details from DB")
                }
            }
            6 -> {
                val params = payload as HashMap<String, String?>
                val fileBytes = extraPayload as Ref.ObjectRef<ByteArray?>
                val pushUrl = "https://leads.example/app/velriVik/profilePush2021-01.asp"
                // Posts the parameter map and the bytes held in the ref, which may be null, to a
                // fixed upload endpoint and returns the client's response unchanged.
                return ApiClient.uploadMedia(pushUrl, params, fileBytes.element, 0)
            }
            7 -> {
                val uploadRunnable = payload as FileStoreWriter
                val streamHelper = extraPayload as StoredContent
                val fileHelper = uploadRunnable.fileStore
                // Locking on the file store keeps two writes through the same store from
                // overlapping. Mode 0 is Context.MODE_PRIVATE, which replaces any existing file of
                // that name, and finally closes the stream even if the write throws.
                synchronized(fileHelper) {
                    val fos = fileHelper.context.openFileOutput(fileHelper.fileName, 0)
                        try {
                            val bytes = streamHelper.content.toString().toByteArray(Charsets.UTF_8)
                            fos.write(bytes)
                        }
                        finally {
                            fos.close()
                        }
                }
            }
            8 -> {
                val homeScreenGridLoader = payload as HomeScreenGridLoader
                val filter = extraPayload as SearchFilter
                // Returns the first grid matching the filter, or null when none does.
                return homeScreenGridLoader.findFirst(filter) as HomeScreenGrid?
            }
            // Finds the first country with exactly this name and returns its state names; an
            // unknown country, or one with no states, gives an empty list rather than null.
            9 -> {
                val dataSource = payload as LocalDataSource
                val countryName = extraPayload as String
                val countryDao = dataSource.database.getDao(Country::class.java)
                val queryBuilder = countryDao.queryBuilder()
                queryBuilder.where().eq("countryName", countryName)
                val country = countryDao.queryForFirst(queryBuilder.prepare()) as Country?
                var stateNameList = ArrayList<String>()
                if (country?.getStates() != null && country.getStates().isNotEmpty()) {
                    stateNameList.addAll(country.getStates().map(State::getStateName))
                }
                return stateNameList
            }
            else -> {
                // Any other taskId delivers the intent: it is queued on the shared SyncEvent
                // instance, and then a separate service intent for the messaging-event action,
                // limited to this package, is started.
                val applicationContext = payload as Context
                val intent = extraPayload as Intent
                val firebaseInstance = SyncEvent.getInstance()
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d("FirebaseMessaging", "Starting service")
                }
                (firebaseInstance.queue as ArrayDeque<Intent>).offer(intent)
                val serviceIntent = Intent("com.google.firebase.MESSAGING_EVENT")
                serviceIntent.setPackage(applicationContext.packageName)
                // The target class name is resolved once under the instance's lock and cached in
                // targetService. A relative name gets the package prepended, so package pkg with
                // name ".Svc" becomes "pkg.Svc". A service from another package, or one without a
                // name, is logged and null is returned without caching, so the next call resolves
                // again.
                val targetService = synchronized(firebaseInstance) {
                    if (firebaseInstance.targetService != null) {
                        return@synchronized firebaseInstance.targetService as String?
                    }
                    val resolveInfo: ResolveInfo? = applicationContext.packageManager.resolveService(serviceIntent, 0)
                    var serviceInfo: ServiceInfo?
                    if (resolveInfo != null) {
                        serviceInfo = resolveInfo.serviceInfo
                        if (serviceInfo != null) {
                            if (applicationContext.packageName == serviceInfo.packageName && serviceInfo.name != null) {
                                firebaseInstance.targetService = if (serviceInfo.name.startsWith(".")) {
                                    applicationContext.packageName + serviceInfo.name
                                } else {
                                    serviceInfo.name
                                }
                                return@synchronized firebaseInstance.targetService as String?
                            } else {
                                Log.e("FirebaseMessaging", "Error resolving target intent service, skipping classname enforcement. Resolved service was: " + serviceInfo.packageName + "/" + serviceInfo.name)
                                return@synchronized null
                            }
                        }
                    }
                    Log.e("FirebaseMessaging", "Failed to resolve target intent service, skipping classname enforcement")
                    null
                }
                if (targetService != null) {
                    if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                        Log.d("FirebaseMessaging", "Restricting intent to a specific service: $targetService")
                    }
                    // Without a resolved name, the intent is scoped only by action and package.
                    serviceIntent.setClassName(applicationContext.packageName, targetService)
                }
                try {
                    // The wakeful start is used only when the wake lock permission is held;
                    // otherwise the service is started plainly.
                    val component = if (firebaseInstance.hasWakeLockPermission(applicationContext)) {
                        WakeLockHelper.startWakefulService(applicationContext, serviceIntent)
                    } else {
                        val startedComponent = applicationContext.startService(serviceIntent)
                        Log.d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed")
                        startedComponent
                    }
                    // Status codes: -1 when a component was started, 404 when none was found, 401
                    // on SecurityException and 402 on IllegalStateException, such as a start
                    // refused while in the background.
                    if (component != null) {
                        return -1
                    }
                    Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.")
                    return 404
                } catch (e2: SecurityException) {
                    Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e2)
                    return 401
                } catch (e2: IllegalStateException) {
                    Log.e("FirebaseMessaging", "Failed to start service while in background: $e2")
                    return 402
                }

            }
        }
        return null
    }
}
