/*
 * Downloads and caches one container's data and images in a background WorkManager job, then
 * reports how the container should be launched. doWork runs on the IO dispatcher as a foreground
 * worker and reads the event id from the input data. When online, it first downloads the container
 * record, then reads the container and janus records from the local database. loadContainer
 * collects the image URLs, starts caching them and polls until they are cached or the timeout
 * passes. notifyLoadResult then posts a ContainerLaunchTarget or an ErrorEvent on the EventBus.
 * Every step shares the worker's mutable fields, so they must run in that order.
 */
package com.velnevio.mydefaultpname.container

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.banners.HeaderBannerJson
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.settings.SettingsInfo
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.nostra13.universalimageloader.core.c_2
import app.events.ErrorEvent
import events.StatusEvent
import app.db.SearchFilter
import app.dao.EventEntityDao
import s5.AppInfoDao
import app.log.ErrorLogger
import app.util3.NameFormatter
import app.feed.ui.DisplayOptions as ImageLoadListener
import prefs.PreferenceStore
import download.DownloadHelper
import image.cache.FileCache
import image.cache.ImageLoaderFactory
import image.cache.ImageOptions
import app.image2.ImageLoaderManager
import app.helpers.DeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.Random
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

/**
 * Worker that loads a container and caches its images in the background.
 * @param context    The application [Context].
 */
class ContainerWorkService(context: Context, workerParams:
WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    /**
     * Set in doWork from ImageLoaderFactory.getFactory(0); while it is null, addImageUrl and
     * loadContainer queue no image loads.
     */
    private var imageLoader: ImageLoaderManager? = null
    /**
     * Options built in doWork and used by addImageUrl; loadContainer builds its own separate
     * options for its loads.
     */
    private var displayOptions: ImageOptions? = null

    /**
     * Event id taken from the "containerEventIdExtra" input key; it is the lookup key for the
     * container, janus and app queries.
     */
    private var eventId: String? = null
    /**
     * Cache filled by the first loadApps call, so later calls reuse the same list without querying
     * again.
     */
    private var apps: List<AppInfo>? = null
    /**
     * Janus record for the event; its event name is used in the error messages.
     */
    private var janusAppData: JanusAppData? = null
    /**
     * Container record read from the local database after any download; later steps only run when
     * it is non-null.
     */
    private var containerInfo: ContainerInfo? = null

    /**
     * Set just before loadContainer, so the timeout covers URL collection, starting the loads and
     * the polling.
     */
    private var startTimeMillis: Long = 0
    /**
     * 20 seconds, which is 20000 ms; at one 200 ms poll per pass that allows roughly 100 passes.
     */
    private val timeoutMillis: Long = TimeUnit.SECONDS.toMillis(20)

    /**
     * This is where the work is done. It runs as a foreground worker, retrieves the [ContainerInfo]
     * for the requested container, caches the container's images and then posts the load result.
     */
    @Suppress("TooGenericExceptionCaught")
    override suspend fun doWork(): Result = coroutineScope {
        // Runs all the database, network and file-cache work on the IO dispatcher, off the main
        // thread.
        withContext(Dispatchers.IO) {
            try {

                val builder =
                    NotificationCompat.Builder(
                        applicationContext,
                        "default"
                    )
                builder.setSmallIcon(R.mipmap.icon)
                builder.setContentTitle("ContainerWorkService")
                builder.setCategory("service")
                builder.setOngoing(true)
                val notification = builder.build()
                // From API level 34 the data-sync foreground service type is passed explicitly;
                // older levels use the two-argument constructor.
                val info = if (Build.VERSION.SDK_INT >= 34) {
                    ForegroundInfo(
                        Random().nextInt(),
                        notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                    )
                } else {
                    // Each run gets a random notification id, so separate runs do not share one
                    // notification.
                    ForegroundInfo(Random().nextInt(), notification)
                }
                // Promotes the worker to the foreground before any network or database work
                // starts.
                setForeground(info)

                println("@@@ inside doWork")

                // Without the event id extra, no work is done and the job still returns success.
                if (inputData
                        .getString("containerEventIdExtra"
                        ) != null
                ) {
                    // These options are kept on the worker for addImageUrl; loadContainer sets e
                    // and j but not d on its own copy.
                    val displayConfig = c_2()
                    with (displayConfig) {
                        d = true
                        e = true
                        j = Handler(Looper.getMainLooper())
                    }

                    val builderOptions = ImageOptions()
                    with (builderOptions) {
                        displayOptions = null
                        displayOptions = c_2(displayConfig)
                    }

                    this@ContainerWorkService.displayOptions = builderOptions

                    // Chooses the image loader that both addImageUrl and loadContainer use to
                    // start downloads.
                    imageLoader = ImageLoaderFactory.getFactory(0)
                    eventId = inputData.getString(
                        "containerEventIdExtra"
                    )

                    // Downloading only happens when online; when offline, the local database query
                    // below can still find a record saved by an earlier run.
                    if (NameFormatter.isOnline(applicationContext)) {
                        // containerInfo starts null on a new worker, so this download happens on
                        // the first pass of every online run.
                        if (containerInfo == null) {
                            val queryAsp = ContainerXmlHandler(
                                EventScribeApplication.instance,
                                eventId
                            )
                            // The request carries the event id, the device hash and the Android
                            // source marker as query parameters.
                            val link =
                                ("https://www.containers.example/app/containers/ContainerInfo2019-01.asp?ContainerID="
                                        + eventId
                                        + "&h="
                                        + DeviceInfo.getDeviceHash()
                                        + "&source=android")
                            // ContainerXmlHandler handles the downloaded response; the local query
                            // below reads the record afterwards.
                            DownloadHelper.instance.forUrl(link).download(link, queryAsp, null)
                        }
                    }
                    val containerEventId = eventId

                    val containerInfoDAO = EventEntityDao(applicationContext, 6)
                    val containerWhereClause = SearchFilter()
                    containerWhereClause.putCourseField("containerEventId", containerEventId)
                    // Reads the container record whether or not a download happened, so a record
                    // stored earlier can still be used offline.
                    containerInfo = containerInfoDAO.findFirst(containerWhereClause) as ContainerInfo?

                    val janusWhereClause = SearchFilter()
                    janusWhereClause.putCourseField("appEventID", eventId)
                    val janusAppDAO = AppInfoDao(applicationContext, 1)
                    // Looked up before the null check, so the error message can use the janus
                    // event name.
                    janusAppData = janusAppDAO.findFirst(janusWhereClause) as JanusAppData?
                    if (containerInfo == null) {
                        // Uses the janus event name when a janus record exists and falls back to
                        // the raw event id otherwise.
                        val eventNameFromJanus: String = if (janusAppData != null) {
                            janusAppData!!.event
                        } else {
                            eventId!!
                        }
                        EventBus.getDefault()
                            .post(ErrorEvent(
                                EventScribeApplication.instance.getString(
                                    R.string.janus_no_internet_for_event,
                                    eventNameFromJanus)))
                    } else {
                        // Starts the timeout clock used by loadContainer's polling loop.
                        startTimeMillis = System.currentTimeMillis()
                        // Suspends until every non-empty image URL is cached or the timeout
                        // passes; only then is the result posted.
                        loadContainer(this@ContainerWorkService) // Basically wait for things to load
                        notifyLoadResult(this@ContainerWorkService)

                    }
                }
                // Reached both after a result was posted and after the no-container error, so the
                // job reports success in either case.
                Result.success()
            } catch (e: Exception) {
                // Any exception from the foreground call, the download, the queries or the posting
                // ends here, is logged and turns the job into a failure.
                ErrorLogger.error()
                val message = "@@@ error exception in containerworkservice: $e"
                println(message)
                Result.failure()
            }
        }
    }

    /**
     * Records a URL only when it is non-empty and not cached yet, and starts its download at the
     * same moment.
     */
    private fun addImageUrl(originalUrl: String, imageUrls: ArrayList<String>) {
        if (app.util.StringUtils.isNotEmpty(originalUrl)) {
            val cached = FileCache.getCachedFile(originalUrl)
            if (cached == null) {
                imageLoader?.apply {
                    val listener = ImageLoadListener(12)
                    // Uses the worker's own display options, which doWork must have set before
                    // this runs.
                    imageLoader.loadImage(originalUrl, this@ContainerWorkService.displayOptions!!.getConfiguration().toDisplayImageOptions(), listener)
                }
                imageUrls.add(originalUrl)
            }
        }
    }

    /**
     * Returns all app records whose janusEventId matches eventId; the first call stores them in
     * apps.
     */
    private fun loadApps(): List<AppInfo> {
        if (apps == null) {
            val appsDAO = AppInfoDao(applicationContext, 8)
            val appsWhereClause = SearchFilter()
            appsWhereClause.putCourseField("janusEventId", eventId)
            apps = appsDAO.queryList(appsWhereClause) as List<AppInfo>
        }

        return apps!!
    }

    /**
     * Parses a home screen grid JSON and adds the uncached image URLs of its widgets, each formed
     * by prepending the grid's imageBaseUrl.
     */
    private fun collectImageUrls(
        json: String,
        imageUrls: ArrayList<String>
    ) {
        // The JSON is parsed in full before the loop starts, so invalid JSON throws before any URL
        // is added.
        val gson = Gson()
        try {
            val grid =
                gson.fromJson(json, HomeScreenGrid::class.java)

            // For each widget the type picks iconName (iconView) or imageName (imageView); the
            // background, phone, icon-list and hero fields are checked for every type. For
            // example, with imageBaseUrl "base/" and iconName "a.png", the URL is "base/a.png".
            for (widget in grid.widgets) {
                if ("iconView" == widget.type && app.util.StringUtils.isNotEmpty(widget.iconName)) {
                    addImageUrl(grid.imageBaseUrl + widget.iconName, imageUrls)
                } else if ("imageView" == widget.type && app.util.StringUtils.isNotEmpty(widget.imageName)) {
                    addImageUrl(grid.imageBaseUrl + widget.imageName, imageUrls)
                }
                if (app.util.StringUtils.isNotEmpty(widget.bgImage)) {
                    addImageUrl(grid.imageBaseUrl + widget.bgImage, imageUrls)
                }
                if (app.util.StringUtils.isNotEmpty(widget.backgroundPhoneImage)) {
                    addImageUrl(grid.imageBaseUrl + widget.backgroundPhoneImage, imageUrls)
                }
                if (app.util.StringUtils.isNotEmpty(widget.phoneImage)) {
                    addImageUrl(grid.imageBaseUrl + widget.phoneImage, imageUrls)
                }
                // The icons list can be null; in that case this block is skipped.
                widget.icons?.let {
                    for (icon in it) {
                        if (app.util.StringUtils.isNotEmpty(icon.iconName)) {
                            addImageUrl(grid.imageBaseUrl + icon.iconName, imageUrls)
                        }
                    }
                }
                if (app.util.StringUtils.isNotEmpty(widget.heroImage1)) {
                    addImageUrl(grid.imageBaseUrl + widget.heroImage1, imageUrls)
                }
                if (app.util.StringUtils.isNotEmpty(widget.heroImage2)) {
                    addImageUrl(grid.imageBaseUrl + widget.heroImage2, imageUrls)
                }
                if (app.util.StringUtils.isNotEmpty(widget.heroImage3)) {
                    addImageUrl(grid.imageBaseUrl + widget.heroImage3, imageUrls)
                }
                // landImage and portImage are only added for hero widgets, and like the other
                // fields only when they are not blank.
                if ("heroImage" == widget.type) {
                    if (app.util.StringUtils.isNotEmpty(widget.landImage)) {
                        addImageUrl(grid.imageBaseUrl + widget.landImage, imageUrls)
                    }
                    if (app.util.StringUtils.isNotEmpty(widget.portImage)) {
                        addImageUrl(grid.imageBaseUrl + widget.portImage, imageUrls)
                    }
                }
            }
        } catch (e: JsonSyntaxException) {
            // Invalid JSON is reported as a status event and not rethrown, so loadContainer goes
            // on with the URLs it already has.
            EventBus.getDefault().post(StatusEvent("Invalid json passed: " + e.message))
        }
    }

    /**
     * Loads the [SettingsInfo] record and stores it on the application.
     */
    private fun loadSettings() {
        // Create a SettingsInfo record if one does not exist
        var settings: SettingsInfo? = null
        // An IndexOutOfBoundsException while loading is treated like a missing record.
        try {
            settings = DeviceInfo.loadSettings(applicationContext)
        } catch (ignored: IndexOutOfBoundsException) {
        }

        val settingsDao = EventEntityDao(applicationContext, 17)

        if (settings == null) {
            settings = SettingsInfo()
            // Persists the new record before publishing it, so a later load finds it.
            settingsDao.createRecord(settings!!)
        }

        // Publishes the settings globally on the application.
        EventScribeApplication.settingsInfo = settings
    }

    /**
     * These helpers take the worker as a parameter and read and write its fields directly.
     */
    companion object {
        /**
         * Collects the image urls of the container and its apps, starts caching them and waits
         * until they are cached or the timeout has passed.
         */
        private suspend fun loadContainer(service: ContainerWorkService) {
            val displayConfig = c_2().apply {
                e = true
                j = Handler(Looper.getMainLooper())
            }
            val builderOptions = ImageOptions()
            with (builderOptions) {
                displayOptions = null
                displayOptions = c_2(displayConfig)
            }

            val imageUrls = ArrayList<String>()
            // json and jsonTesting are each scanned only when non-empty; both can add URLs.
            if (app.util.StringUtils.isNotEmpty(service.containerInfo!!.json)) {
                service.collectImageUrls(service.containerInfo!!.json, imageUrls)
            }

            if (app.util.StringUtils.isNotEmpty(service.containerInfo!!.jsonTesting)) {
                service.collectImageUrls(service.containerInfo!!.jsonTesting, imageUrls)
            }

            // Banner fields are added without an emptiness check; the polling loop skips empty
            // entries.
            imageUrls.add(service.containerInfo!!.landBanner)
            imageUrls.add(service.containerInfo!!.portBanner)

            // Fills the apps cache, which notifyLoadResult reuses.
            service.apps = service.loadApps()
            for (appInfo in service.apps!!) {
                if (app.util.StringUtils.isNotEmpty(appInfo.eventBucket) && "Other Events" == appInfo.eventBucket) {
                }
                imageUrls.add(appInfo.eventAlbumCover)
                imageUrls.add(appInfo.landBanner)
                imageUrls.add(appInfo.portBanner)
                imageUrls.add(appInfo.landSponsorSplash)
                imageUrls.add(appInfo.portSponsorSplash)
                imageUrls.add(appInfo.landMenu)
                imageUrls.add(appInfo.portMenu)
                imageUrls.add(appInfo.landSplash)
                imageUrls.add(appInfo.portSplash)

                if (app.util.StringUtils.isNotEmpty(appInfo.bannerJson)) {
                    val bannerJson = appInfo.bannerJson
                    try {
                        // A banner JSON that cannot be parsed is logged as a warning and skipped,
                        // so the other apps' images still load.
                        val headerBannerJson = HeaderBannerJson.parse(bannerJson)
                        if (headerBannerJson != null) {
                            val bannerUris = headerBannerJson.allBannerUris
                            imageUrls.addAll(bannerUris)
                        }
                    } catch (e: Exception) {
                        ErrorLogger.warn()
                    }
                }

            }

            // Starts a download only for URLs that have no existing cached file; a failure on one
            // URL is logged and the loop moves to the next.
            for (url in imageUrls) {
                try {
                    val cached = FileCache.getCachedFile(url)
                    if (!(cached != null && cached.exists())) {
                        service.imageLoader?.apply {
                            val listener = ImageLoadListener(12)
                            imageLoader.loadImage(url, builderOptions.getConfiguration().toDisplayImageOptions(),
                                listener
                            )
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.warn()
                }
            }

            // Settings are loaded while the downloads run, before the wait.
            service.loadSettings()

            // Each pass scans for the first non-empty URL that is not cached. If there is none,
            // waiting stays false and the method returns. If there is one and the timeout has
            // passed, the inner break also leaves waiting false, so the method returns. Otherwise
            // it sleeps 200 ms and scans again.
            while (true) {
                var waiting = false
                for (url in imageUrls) {
                    if (!app.util.StringUtils.isNotEmpty(url)) {
                        continue
                    }
                    val cached = FileCache.getCachedFile(url)
                    if (cached != null && cached.exists()) {
                        continue
                    } else {
                        // For example, a clock of 20001 ms past startTimeMillis is over the 20000
                        // ms limit, so the wait ends even though images are missing.
                        val elapsed = System.currentTimeMillis() - service.startTimeMillis
                        if (elapsed > service.timeoutMillis) {
                            break
                        }
                        try {
                            delay(200)
                        } catch (e: Exception) {
                            ErrorLogger.warn()
                        }
                    }
                    waiting = true
                    break
                }
                if (!waiting) {
                    return
                }
            }
        }

        /**
         * Uses the result of the container load to post to the event bus.
         * This will be a [ContainerLaunchTarget] or an [ErrorEvent].
         */
        private fun notifyLoadResult(service: ContainerWorkService) {
            // If WorkManager stopped the worker, nothing is posted.
            if (service.isStopped) {
                println("@@@ ContainerWorkService is stopped")
            } else {
                // Returns the list cached by loadContainer.
                val apps = service.loadApps()
                // No apps for the event posts the no-internet error with the janus event name.
                if (apps.isEmpty()) {
                    EventBus.getDefault()
                        .post(ErrorEvent(
                            EventScribeApplication.instance.getString(
                                R.string.janus_no_internet_for_event,
                                service.janusAppData!!.event
                            )))
                } else if (app.util.StringUtils.isNotEmpty(service.containerInfo!!.json)
                    || app.util.StringUtils.isNotEmpty(service.containerInfo!!.jsonTesting)
                ) {
                    EventBus.getDefault()
                        .post(
                            ContainerLaunchTarget(
                                0, service.containerInfo!!.containerEventId))

                    val prefs = PreferenceStore.getPreferences().edit()
                    prefs.putInt("loadedContainerType", 0)
                    prefs.apply()
                } else if (service.apps!!.size > 1) {
                    EventBus.getDefault()
                        .post(
                            ContainerLaunchTarget(
                                2, service.containerInfo!!.containerEventId)
                        )

                    val prefs = PreferenceStore.getPreferences().edit()
                    prefs.putInt("loadedContainerType", 2)
                    prefs.apply()
                } else {
                    // With exactly one app, it looks up the app whose eventID equals the
                    // container's event id; if none matches, the error is posted.
                    val appDAO = AppInfoDao(service.applicationContext, 8)
                    val appWhereClause = SearchFilter()
                    appWhereClause.putCourseField("eventID", service.eventId)
                    val tempApp = appDAO.findFirst(appWhereClause) as AppInfo?
                    if (tempApp == null) {
                        EventBus.getDefault()
                            .post(
                                ErrorEvent(
                                    EventScribeApplication.instance.getString(
                                        R.string.janus_no_internet_for_event,
                                        service.janusAppData!!.event
                                    )
                                )
                            )
                    } else {
                        // Saves the event and client ids and reloads settings before choosing a
                        // target.
                        PreferenceStore.saveLoaded(
                            tempApp.eventID,
                            tempApp.clientID
                        )
                        service.loadSettings()
                        // A logged-in app posts target 3. A true turboLogin or the "Single Screen
                        // Login" style posts 4. Any other app posts 5.
                        if (tempApp.isLoggedIn) {
                            println("@@@ posting ContainerLoadSuccessEvent from ContainerWorkService")
                            EventBus.getDefault()
                                .post(
                                    ContainerLaunchTarget(
                                        3, null)
                                )
                        } else if (app.util.StringUtils.isTrue(tempApp.turboLogin) || "Single Screen Login" == tempApp.eventLoginStyle) {

                            EventBus.getDefault()
                                .post(
                                    ContainerLaunchTarget(
                                        4, null)
                                )
                        } else {
                            EventBus.getDefault()
                                .post(
                                    ContainerLaunchTarget(
                                        5, null)
                                )
                        }
                    }
                }
            }
        }
    }
}
