/*
 * Routes the app to its screens, to outside viewers and to background jobs. Each helper builds an
 * explicit Intent whose string extra keys must match what the target component reads. Many helpers
 * read global config, settings or account state from EventScribeApplication and branch on it, so
 * that state must be loaded first; the `!!` on getConfigInfo throws if it is not. Background work
 * goes to PooledExecutor, to foreground services started on the application instance, or to a
 * unique WorkManager request. The poster path chains downloadAndShowPoster, an image load
 * reporting to PosterDownloadListener, and showPosterOrDownload, which checks the file cache again
 * before opening the viewer.
 */
@file:JvmName("Navigator")

package app.intents

import android.app.Activity
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.Html
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import androidx.work.ExistingWorkPolicy
import androidx.work.k_2
import com.velnevio.mydefaultpname.base.BaseActivity as BaseCompatActivity
import app.activity.UiRunnable
import androidx.core.content.ContextCompat
import app.db.CommonUtils
import app.helpers.DeviceInfo
import app.dialogs.PresenterSlidesDialog
import app.dialogs.WebViewDialogFragment
import app.executor.PooledExecutor
import app.security.pendingPhotoUri
import app.security.isPdfFile
import image.cache.FileCache
import image.cache.ImageLoaderFactory
import app.image2.ImageLoaderManager
import app.util3.NameFormatter
import app.util.StringBuilderUtils
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.model.WorkSpec
import androidx.work.WorkManager
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.ImageDownloaderActivity
import com.velnevio.mydefaultpname.MenuActivity
import com.velnevio.mydefaultpname.PresentationSearchActivity
import com.velnevio.mydefaultpname.SlideDownloader
import com.velnevio.mydefaultpname.SlideShowActivity
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity
import com.velnevio.mydefaultpname.attendees.AttendeeSearchActivity
import com.velnevio.mydefaultpname.bitly.ShareableActivity
import com.velnevio.mydefaultpname.bitly.ShareableImpl
import com.velnevio.mydefaultpname.booths.BoothSearchActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.dialogs.Material
import com.velnevio.mydefaultpname.home.BrickWallActivity
import com.velnevio.mydefaultpname.home.HomeActivity
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.messages.MessageSearchActivity
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity
import com.velnevio.mydefaultpname.posters.PosterMenuActivity
import com.velnevio.mydefaultpname.posters.PosterSearchActivity
import com.velnevio.mydefaultpname.posters.PosterShowActivity
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDetailsActivity
import com.velnevio.mydefaultpname.posters.speakers.ui.BrowsePosterSpeakers
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationBrowseByDateActivity
import com.velnevio.mydefaultpname.presentations.PresentationBrowseByDateWithFilterActivity
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity
import com.velnevio.mydefaultpname.presenters.ui.PresenterDetailsActivity
import com.velnevio.mydefaultpname.presenters.ui.PresenterSearchActivity
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity
import com.velnevio.mydefaultpname.reporting.ReportingData
import com.velnevio.mydefaultpname.service.QueueService
import com.velnevio.mydefaultpname.service.RetrieveData
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService
import com.velnevio.mydefaultpname.sessions.SessionBrowseByDateWithFilterActivity
import com.velnevio.mydefaultpname.sessions.SessionDayMenuActivity
import com.velnevio.mydefaultpname.settings.SettingsActivity
import com.velnevio.mydefaultpname.sync.SyncData
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageView
import com.canhub.cropper.CropImageOptions as l_2
import com.nostra13.universalimageloader.core.ImageLoader
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * Passes the conference's eventId to queueEventLoad, so both entry points share one queueing path.
 */
fun loadConferenceInBackground(context: Context, conference: Conference) {
    queueEventLoad(context, conference.eventId)
}

fun queueEventLoad(context: Context, eventId: String) {
    // The runnable gets the context, the eventId and a fixed integer argument, and runs on the
    // shared pool, so this returns without waiting for the load.
    PooledExecutor.instance.execute(
        k_2(21, context, eventId)
    )
}

fun openHome(context: Context) {
    // The screen depends only on homeScreenVersion. A value of 2 or 3 opens BrickWallActivity and
    // a value of 1 opens HomeActivity.
    val intent = if (EventScribeApplication.getConfigInfo()!!.homeScreenVersion >= 2) {
        Intent(context, BrickWallActivity::class.java)
    } else {
        Intent(context, HomeActivity::class.java)
    }

    // CLEAR_TOP removes any activities above an existing instance of the home screen. NEW_TASK
    // lets a non-activity Context start it.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

fun syncInBackground(context: Context, data: SyncData, eventId: String?, token: String?) {
    // data, eventId and token go unchanged to a task on the shared pool. Null eventId or token is
    // passed through, not rejected.
    PooledExecutor.instance.execute(androidx.appcompat.view.menu.f(context, data, eventId, token))
}

fun pickImageFromCamera(activity: BaseCompatActivity, requestCode: Int) {
    // If this check is false, only a toast is shown; no file is created and pendingPhotoUri is
    // left unchanged.
    if (!com.bumptech.glide.d_2.j()) {
        Toast.makeText(activity, "No camera detected.", Toast.LENGTH_LONG).show()
        return
    }

    // These options force a square crop: a 1:1 ratio with fixAspectRatio on and the guidelines
    // drawn.
    val cropOptions = l_2()
    cropOptions.guidelines = CropImageView.Guidelines.ON
    cropOptions.aspectRatioX = 1
    cropOptions.aspectRatioY = 1
    cropOptions.fixAspectRatio = true

    val tempIntent = Intent()
    tempIntent.setClass(activity, CropImageActivity::class.java)
    val bundle = Bundle()
    // The source Uri put here is null, so the crop screen gets no input image from this bundle.
    // The capture target is the EXTRA_OUTPUT added below.
    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null as Uri?)
    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropOptions)
    tempIntent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)

    // The intent is resolved before any file is made; if no activity matches, the resource message
    // is shown instead.
    if (tempIntent.resolveActivity(activity.packageManager) != null) {
        var photoFile: File? = null
        try {
            // On IOException the method returns after the toast, so no activity starts and
            // pendingPhotoUri keeps its earlier value.
            photoFile = createImageFile(activity)
        } catch (ex: IOException) {
            Toast.makeText(
                activity,
                "There was an issue accessing your image directory.  " +
                        "Please make sure your SD Card is not mounted to your " +
                        "computer or try again later. " +
                        "Also ensure this app has permission to use device storage.",
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // The authority is the package name plus ".fileprovider". It must match a declared
        // FileProvider whose paths cover the cache images folder, or getUriForFile throws
        // IllegalArgumentException.
        val photoURI = FileProvider.getUriForFile(
            activity,
            activity.packageName + ".fileprovider", photoFile!!
        )

        pendingPhotoUri = Uri.fromFile(photoFile)
        tempIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        // The result comes back to this activity's onActivityResult under the given requestCode.
        activity.startActivityForResult(tempIntent, requestCode)
    } else {
        DeviceInfo.showMessage(activity, activity.getString(R.string.unable_to_resolve_camera_intent))
    }
}

fun openSelfCheckIn(context: Context, accountId: String, checkInOption: String) {
    val intent = Intent(context, CheckInScannerActivity::class.java)
    intent.putExtra("titleExtra", context.getString(R.string.self_check_in_scanner))
    intent.putExtra("checkInMode", 1)
    intent.putExtra("checkInOption", checkInOption)
    // toInt() throws NumberFormatException for non-numeric account ids, before any activity is
    // started.
    intent.putExtra("accountID", accountId.toInt())
    context.startActivity(intent)
}

fun openBrowseByDate(
    context: Context,
    bundle: Bundle,
    sessions: Boolean,
    filtered: Boolean,
    sessionFilter: Boolean
) {
    // Which screen opens depends on the flags. If sessionFilter and filtered are both set, the
    // session filter screen opens even when sessions is false. If only filtered is set, sessions
    // chooses between the session and presentation filter screens. Otherwise sessions chooses
    // between SessionDayMenuActivity and PresentationBrowseByDateActivity. For example,
    // sessions=false, filtered=true, sessionFilter=false opens
    // PresentationBrowseByDateWithFilterActivity.
    if (sessionFilter && filtered) {
        val refresh = SessionBrowseByDateWithFilterActivity.DEFAULT_FLAG
        val intent =
            Intent(context, SessionBrowseByDateWithFilterActivity::class.java)
        intent.putExtra("bundle", bundle)
        context.startActivity(intent)
    } else if (filtered) {
        if (sessions) {
            val refresh = SessionBrowseByDateWithFilterActivity.DEFAULT_FLAG
            val intent =
                Intent(context, SessionBrowseByDateWithFilterActivity::class.java)
            intent.putExtra("bundle", bundle)
            context.startActivity(intent)
        } else {
            val refresh = PresentationBrowseByDateWithFilterActivity.DEFAULT_POSITION
            val intent =
                Intent(
                    context,
                    PresentationBrowseByDateWithFilterActivity::class.java
                )
            intent.putExtra("bundle", bundle)
            context.startActivity(intent)
        }
    } else {
        if (sessions) {
            // On this branch the bundle is not forwarded; the day menu starts with no extras.
            CommonUtils.startActivityOf(context, SessionDayMenuActivity::class.java)
        } else {
            val refresh = PresentationBrowseByDateActivity.ZERO_INDEX
            val intent =
                Intent(context, PresentationBrowseByDateActivity::class.java)
            intent.putExtra("bundle", bundle)
            context.startActivity(intent)
        }
    }
}


fun openMenu(
    context: Context,
    menuId: Int,
    field: String,
    isMultiField: Boolean,
    map: HashMap<String, String>
) {
    // The map entries are written after menuId, field and isMultiField. A map key equal to one of
    // those three names therefore replaces that extra with a String value.
    val intent = Intent(context, MenuActivity::class.java)
    intent.putExtra("menuId", menuId)
    intent.putExtra("field", field)
    intent.putExtra("isMultiField", isMultiField)
    for (key in map.keys) {
        intent.putExtra(key, map[key])
    }
    context.startActivity(intent)
}

fun openJanusLoad(activity: Activity) {
    val uid = JanusLoadActivity.FLAG_NONE
    // Starts the load screen through StringBuilderUtils with no extras.
    StringBuilderUtils.startActivity(activity, JanusLoadActivity::class.java)
}

fun openMenuFromMap(context: Context, menuId: Int, map: HashMap<String, String>?) {
    val intent = Intent(context, MenuActivity::class.java)
    intent.putExtra("menuId", menuId)
    // A null map sends only menuId; an empty map gives the same result.
    if (map != null) {
        for (key in map.keys) {
            intent.putExtra(key, map[key])
        }
    }
    context.startActivity(intent)
}

fun openPdf(context: Context, file: File) {
    val intent = Intent(Intent.ACTION_VIEW)
    var path: Uri? = null
    try {
        // On API 24 and above the PDF is shared as a content Uri through the fixed-authority
        // FileProvider. Older versions get a plain file Uri.
        path = if (Build.VERSION.SDK_INT >= 24) {
            val fileUri = FileProvider.getUriForFile(
                context, "com.velnevio.csievents.fileprovider",
                file
            )
            fileUri
        } else {
            Uri.fromFile(file)
        }

    } catch (e: Exception) {
        // If getUriForFile throws, the trace is printed and path stays null. The intent then
        // carries null data with the PDF type.
        e.printStackTrace()
    }


    intent.setDataAndType(path, "application/pdf")

    // The read grant is added only on the content-Uri branch so the viewer can open the file.
    // NO_HISTORY keeps the viewer out of the back stack in both cases.
    if (Build.VERSION.SDK_INT >= 24) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    } else {
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
    }
    try {
        context.startActivity(intent)
    } catch (ex: ActivityNotFoundException) {
        // When no app handles the PDF intent, the store link depends on Build.MANUFACTURER: one
        // manufacturer string gets an in-store search scheme and all others get a web store page.
        // The link is embedded in HTML passed to g_2.F.
        val pdfViewer = if ("Amazon" == Build.MANUFACTURER) {
            "amzn://apps/android?s=pdf%20reader"
        } else {
            "https://play.google.com/store/apps/details?id=com.adobe.reader"
        }

        android.support.v4.media.session.g_2.F(
            context, "PDF viewer required",
            Html.fromHtml(
                "You must install a PDF viewer to view PDFs.  <a href='"
                        + pdfViewer
                        + "'>Click here</a> to install one from the Play Store"
            )
        )
    }

}

fun openSpeakerList(context: Context) {
    val info = EventScribeApplication.getConfigInfo()!!
    // The three dedicated screens are each chosen only when every other content type is absent.
    // Presentation speakers need bios shown, presentations present, and no posters, attendees or
    // app users. Poster speakers need posters and neither attendees, app users nor the
    // presentation-speaker combination. Attendee search mirrors the poster case. For example,
    // posters and attendees both enabled falls through to the menu.
    if (info.showSpeakerBios()
        && info.hasPresentations()
        && !info.hasPosters() && !info.hasAttendees() && !info.hasAppUsers()
    ) {
        CommonUtils.startActivityOf(context, BrowsePresentationSpeakersActivity::class.java)
    } else if (info.hasPosters() && !info.hasAttendees()
        && (!info.showSpeakerBios() || !info.hasPresentations())
        && !info.hasAppUsers()
    ) {
        CommonUtils.startActivityOf(context, BrowsePosterSpeakers::class.java)
    } else if (info.hasAttendees() && !info.hasPosters()
        && (!info.showSpeakerBios() || !info.hasPresentations())
        && !info.hasAppUsers()
    ) {
        CommonUtils.startActivityOf(context, AttendeeSearchActivity::class.java)
    } else {
        // Falls back to menu 1 with no extra keys.
        openMenuFromMap(context, 1, null)
    }
}

fun openPosterDetail(context: Context, data: PosterData) {
    val posterId = data.id
    val flags = PosterDisplayActivity.NO_FLAGS
    val intent = Intent(context, PosterDisplayActivity::class.java)
    // Only the poster id is sent; the display screen works from that id.
    intent.putExtra("posterId", posterId)
    context.startActivity(intent)
}

fun openPosterMenu(context: Context, menuId: Int, map: HashMap<String, String>?) {
    val intent = Intent(context, PosterMenuActivity::class.java)
    intent.putExtra("menuId", menuId)

    // Same map handling as openMenuFromMap, but the target is the poster menu.
    if (map != null) {
        for (key in map.keys) {
            intent.putExtra(key, map[key])
        }
    }
    context.startActivity(intent)
}

fun downloadAndShowPoster(context: Context, data: PosterData, details: AccountDetails) {
    // With no poster bitmap, a message is shown and the method returns before any cache or network
    // work.
    if (!data.bmpExists()) {
        android.support.v4.media.session.g_2.F(
            context, null,
            context.resources.getString(R.string.no_poster_available)
        )
        return
    }

    val loader: ImageLoaderManager = ImageLoaderFactory.getFactory(1)
    // The cache key is the URL built from the passed details and their posterQuality. It must
    // match the URL built from getAccountDetails() below and in showPosterOrDownload, or the
    // cached file will not be found.
    val `in` = FileCache.getCachedFile(
        data.getFilenameURL(
            details,
            EventScribeApplication.getSettingsInfo(), null,
            details.posterQuality, false
        )
    )

    // A null result means the poster is not cached, so connectivity decides between an error
    // message and a download.
    if (`in` == null) {
        val connected: Boolean = NameFormatter.isOnline(
            EventScribeApplication.instance.getApplicationContext()
        )

        // If wifi-only is off, no connection shows the no-internet message. If wifi-only is on,
        // the g_2.H check on context decides instead. For example, wifiOnly=false with a
        // connection goes to the download branch.
        if (!EventScribeApplication.getSettingsInfo().isWifiOnly && !connected) {
            android.support.v4.media.session.g_2.F(
                context,
                EventScribeApplication.instance.getString(R.string.no_internet_connection),
                EventScribeApplication.instance.getString(R.string.no_wifi_cellular)
            )
        } else if (EventScribeApplication.getSettingsInfo().isWifiOnly
            && !android.support.v4.media.session.g_2.H(context)
        ) {
            android.support.v4.media.session.g_2.F(
                context,
                EventScribeApplication.instance.getString(R.string.no_internet_connection),
                EventScribeApplication.instance.getString(R.string.no_wifi_cellular)
            )
        } else {
            // The options are filled in and then copied into a second c_2, whose display options
            // go to the loader. The no-argument Handler binds to the calling thread's Looper and
            // throws if that thread has none.
            val options = com.nostra13.universalimageloader.core.c_2()
            options.e = true
            options.j = Handler()
            val opt2 = com.nostra13.universalimageloader.core.c_2(options)

            // The dialog can be cancelled by the user. It is handed to PosterDownloadListener
            // together with the context and the poster.
            val myProgressDialog = ProgressDialog.show(
                context, "",
                context.getString(R.string.downloading_poster)
            )

            myProgressDialog.setCancelable(true)

            ImageLoader.getInstance().loadImage(
                data.getFilenameURL(
                    EventScribeApplication.getAccountDetails(),
                    EventScribeApplication.getSettingsInfo(),
                    null,
                    EventScribeApplication.getAccountDetails().posterQuality, false
                ), opt2.toDisplayImageOptions(),
                PosterDownloadListener(
                    myProgressDialog,
                    context,
                    data
                )
            )
        }
    } else {
        // For an already cached poster, control goes to showPosterOrDownload, which repeats the
        // cache lookup before opening the viewer.
        showPosterOrDownload(context, data)
    }
}

fun openPresentation(context: Context, presentationId: String) {
    val intent = Intent(context, PresentationDisplayActivity::class.java)
    // The display screen reads the id from the "presentationID" extra, the same key the slide
    // screens use.
    intent.putExtra("presentationID", presentationId)
    context.startActivity(intent)
}

fun openPresenterDetails(context: Context, presenterId: String) {
    val intent = Intent(context, PresenterDetailsActivity::class.java)
    intent.putExtra("presenterID", presenterId)
    // sortFilter is sent explicitly as null. NEW_TASK allows the call from a non-activity Context.
    intent.putExtra("sortFilter", null as? String)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

fun openSettings(context: Context, settingsOption: Int) {
    val intent = Intent(context, SettingsActivity::class.java)
    intent.putExtra("settingsOption", settingsOption)
    context.startActivity(intent)
}

fun openSlides(
    context: Context,
    presentation: Presentation,
    option: Int,
    conference: Conference,
    updatedSlides: Boolean,
    speakerId: Int
) {
    // The audio queue service starts only when the presentation has audio for this slide version
    // and the account saves audio files. It runs in addition to the slide branch below, not
    // instead of it.
    if (presentation.hasAudio(
            updatedSlides,
            presentation.presentationData
        ) && conference.account.isSaveAudioFiles && conference.account.isSaveAudioFiles
    ) {
        val downloadIntent = Intent(
            EventScribeApplication.instance,
            QueueService::class.java
        )
        downloadIntent.putExtra("idExtra", presentation.id)
        downloadIntent.putExtra(
            "serviceableExtra",
            2
        )
        downloadIntent.putExtra("eventId", conference.eventId)
        downloadIntent.putExtra(
            "updatedSlides",
            updatedSlides
        )
        // Starting on the application instance keeps the service independent of the caller's
        // lifetime.
        ContextCompat.startForegroundService(
            EventScribeApplication.instance,
            downloadIntent
        )
    }

    // If the slides for this speaker are already downloaded, the slideshow opens with the
    // speaker's slide version. Otherwise the downloader gets the same extras except the version.
    // speakerId is -1 when openSlideChoice finds no speaker data.
    if (presentation.slidesDownloaded(updatedSlides, speakerId)) {
        val presentationId = presentation.id
        val slideVersion = presentation.getSlideVersionForSpeaker(speakerId)
        val showIntent = Intent(context, SlideShowActivity::class.java)
        showIntent.putExtra("presentationID", presentationId)
        showIntent.putExtra("optionExtra", option)
        showIntent.putExtra("updatedSlides", updatedSlides)
        showIntent.putExtra("selectedSpeakerIDExtra", speakerId)
        showIntent.putExtra("slideVersionExtra", slideVersion)
        context.startActivity(showIntent)
    } else {
        val downloadIntent = Intent(context, SlideDownloader::class.java)
        downloadIntent.putExtra("presentationID", presentation.id)
        downloadIntent.putExtra("optionExtra", option)
        downloadIntent.putExtra("updatedSlides", updatedSlides)
        downloadIntent.putExtra("selectedSpeakerIDExtra", speakerId)
        context.startActivity(downloadIntent)
    }
}

fun openPosterSpeakerDetails(context: Context, presenterId: String) {
    val zeroValue = PosterSpeakerDetailsActivity.ZERO_VALUE
    val intent = Intent(context, PosterSpeakerDetailsActivity::class.java)
    // The presenter id goes under "posterPresenterID", which differs from the "presenterID" key
    // used for presentation presenters.
    intent.putExtra("posterPresenterID", presenterId)
    context.startActivity(intent)
}

fun openUrl(context: Context, url: String) {
    // URLs that isPdfFile accepts go to openLink and an external viewer. Every other URL opens in
    // the in-app WebviewActivity with both flags false.
    if (isPdfFile(url)) {
        openLink(context, url)
    } else if (isPdfFile(url)) {
        openLink(context, url)
    } else {
        context.startActivity(
            WebviewActivity.newIntent(
                context, url,
                false,
                false
            )
        )
    }
}

@Throws(IOException::class)
fun createImageFile(activity: BaseCompatActivity): File {
    // Names are built to the second with the pattern yyyyMMdd_HHmmss. Two calls in the same second
    // get the same name, and createNewFile then returns false and the existing file is reused.
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
    val imageFileName = CommonUtils.concatThree("JPEG_", timeStamp, ".jpg")

    // The file goes in an images subfolder of the app cache directory, which the FileProvider
    // paths must cover.
    val storageDir = File(activity.getCacheDir(), StringBuilderUtils.concat("images/", imageFileName))
    val dir = storageDir.getParentFile()
    // The result of mkdirs is ignored. If the folder still does not exist, createNewFile throws
    // IOException, which pickImageFromCamera catches.
    if (dir != null && !dir.exists()) {
        dir.mkdirs()
    }

    storageDir.createNewFile()

    return storageDir
}

fun startSlideImageDownload(context: Context) {
    val intent = Intent(context, ImageDownloaderActivity::class.java)
    // This helper and startFullImageDownload differ only in the downloadOption value sent to
    // ImageDownloaderActivity.
    intent.putExtra("downloadOption", 2)
    context.startActivity(intent)
}

fun startFullImageDownload(context: Context) {
    val intent = Intent(context, ImageDownloaderActivity::class.java)
    intent.putExtra("downloadOption", 1)
    context.startActivity(intent)
}

fun openAttendeeProfile(context: Context, justFinish: Boolean) {
    val intent = Intent(context, AttendeeProfileActivity::class.java)
    // The profile screen receives justFinish as given.
    intent.putExtra("justFinish", justFinish)
    context.startActivity(intent)
}

fun openSurvey(context: Context, details: AccountDetails) {
    // The account and event ids are appended as query values and the session token is left empty.
    // Routing through openUrl opens it in the in-app web view unless isPdfFile matches.
    openUrl(
        context,
        StringBuilderUtils.concat(
            "https://survey.example/webservices/eventSignin.asp?AccountId=",
            details.accountID,
            "&FormEventId=",
            details.appEventID,
            "&SessionTaskToken=&forwardToFormTask="
        )
    )
}

fun openHashtag(context: Context, hashtag: String) {
    // Every '#' is removed and '/' is encoded so the tag stays one path segment. For example,
    // "#a/b" becomes "a%2Fb".
    val formatted = hashtag.replace("#", "").replace("/", "%2F")
    openUrl(context, "https://twitter.com/hashtag/$formatted")
}

fun openLink(context: Context, link: String?) {
    // A null link returns silently with no message.
    if (link == null) return
    // The predicate trims every character at or below a space, control characters included.
    val url = link.trim { it <= ' ' }
    var modUrl = url
    try {
        val i: Intent?
        if (!modUrl.lowercase().startsWith("http://") && !modUrl.lowercase().startsWith("https://")) {
            modUrl = "http://$modUrl"
        }

        // The PDF branch gets NO_HISTORY, plus the read grant on API 24 and above, but not
        // NEW_TASK. The browser branch gets NEW_TASK only.
        if (isPdfFile(modUrl)) {
            i = Intent(Intent.ACTION_VIEW)
            i.setDataAndType(Uri.parse(modUrl), "application/pdf")

            if (Build.VERSION.SDK_INT >= 24) {
                i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            }
        } else {
            i = Intent(Intent.ACTION_VIEW, Uri.parse(modUrl))
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        context.startActivity(i)
    } catch (ex: ActivityNotFoundException) {
        // Only ActivityNotFoundException is caught, and the message is chosen by the same
        // isPdfFile test on the modified URL.
        if (isPdfFile(modUrl)) {
            DeviceInfo.showMessage(context, context.getString(R.string.no_pdf_app_installed_msg))
        } else {
            DeviceInfo.showMessage(context, context.getString(R.string.no_browser_app_installed_msg))
        }
    }
}

fun openAppStore(context: Context, appId: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        if ("Amazon" == Build.MANUFACTURER) {
            intent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=$appId"))
        } else {
            intent.setData(Uri.parse("market://details?id=$appId"))
        }

        context.startActivity(intent)
    } catch (e: Exception) {
        android.support.v4.media.session.g_2.F(
            context, "Error",
            EventScribeApplication.instance.getResources()
                .getString(R.string.market_error)
        )
    }
}

/**
 * The foreground start goes through ContextCompat on the application instance, so it does not
 * depend on the caller's lifetime.
 */
fun startDataRetrieval(downloadType: Int, eventId: String) {
    val intent = Intent(
        EventScribeApplication.instance,
        RetrieveData::class.java
    )
    // RetrieveData reads the download type and event id from these two extras.
    intent.putExtra("downloadTypeExtra", downloadType)
    intent.putExtra("eventId", eventId)
    ContextCompat.startForegroundService(
        EventScribeApplication.instance,
        intent
    )
}

fun scheduleEventInfoWork(context: Context, conferenceId: String) {
    val builder: OneTimeWorkRequest.Builder = OneTimeWorkRequest.Builder(
        RetrieveEventInfoRxWorkService::class.java
    )

    val data: HashMap<String, String?> = HashMap<String, String?>()
    data.put("conferenceIdExtra", conferenceId)
    val inputData = androidx.work.Data(data)
    // The serialized byte array this call returns is not used.
    androidx.work.Data.toByteArrayInternal(inputData)
    builder.setInputData(inputData)

    val infoRequest: OneTimeWorkRequest = builder.build()

    val instance = WorkManager.getInstance(context)
    // The unique name with REPLACE cancels any pending or running request of the same name, so
    // only the latest conferenceId is processed.
    instance.enqueueUniqueWork(
        "EventInfoWork",
        ExistingWorkPolicy.REPLACE, infoRequest
    )
}

fun submitReportingData(data: ReportingData) {
    val executor = PooledExecutor.instance
    // The reporting data and a fixed integer argument go to a task on the shared pool, and this
    // returns at once.
    PooledExecutor.instance.execute(androidx.activity.b_2(data, 16))
}

fun openSimpleScanner(context: Context) {
    CommonUtils.startActivityOf(context, SimpleScannerActivity::class.java)
}

fun openBoothSearch(context: Context, ordering: Int, category: String?) {
    val intent = Intent(context, BoothSearchActivity::class.java)
    // isExhibitor is always true. category is added only when it is non-null, so the activity sees
    // no key rather than a null value.
    intent.putExtra("isExhibitor", true)
    intent.putExtra("ordering", ordering)
    if (category != null) {
        intent.putExtra("category", category)
    }
    context.startActivity(intent)
}

fun openMessageSearch(context: Context) {
    val info = EventScribeApplication.getConfigInfo()!!
    // The search is blocked only when app users and notifications are both off; either one being
    // on is enough.
    if (!info.hasAppUsers() && !info.hasNotifications()) {
        Toast.makeText(context, "Alerts are not turned on for this event.", Toast.LENGTH_LONG)
            .show()
        return
    }

    CommonUtils.startActivityOf(context, MessageSearchActivity::class.java)
}

fun openPosterSearchOption(context: Context, searchOption: Int) {
    val bundle = Bundle()
    // The search option is wrapped in a bundle, which openPosterSearch sends under "bundleExtra".
    bundle.putInt("searchOption", searchOption)
    openPosterSearch(context, bundle)
}

fun openPosterSearch(context: Context, bundle: Bundle) {
    val refresh = PosterSearchActivity.DEFAULT_SEARCH_OPTION
    val intent = Intent(context, PosterSearchActivity::class.java)
    intent.putExtra("bundleExtra", bundle)
    context.startActivity(intent)
}

fun openPresentationSearchWithKey(
    activity: Activity,
    searchOption: Int,
    key: String,
    value: String
) {
    val map = HashMap<String, String>()
    // A single key/value pair becomes the map, with the same handling as a larger map.
    map[key] = value
    openPresentationSearchWithMap(activity, searchOption, map)
}

fun openPresentationSearchWithMap(
    context: Context,
    searchOption: Int,
    map: HashMap<String, String>
) {
    val bundle = Bundle()
    // searchOption is written first, so a map key named "searchOption" would replace the int with
    // a String.
    bundle.putInt("searchOption", searchOption)
    for (key in map.keys) {
        bundle.putString(key, map.get(key))
    }
    openPresentationSearch(context, bundle)
}

fun openPresentationSearch(context: Context, bundle: Bundle?) {
    val defaultOption = PresentationSearchActivity.DEFAULT_MODE
    val intent = Intent(context, PresentationSearchActivity::class.java)
    // A null bundle is allowed and is sent as a null "bundle" extra.
    intent.putExtra("bundle", bundle)
    context.startActivity(intent)
}

fun openPresenterSearch(context: Context, map: HashMap<String?, String?>) {
    val intent = Intent(context, PresenterSearchActivity::class.java)
    // Keys and values are passed as-is, including nulls.
    for (key in map.keys) {
        intent.putExtra(key, map.get(key))
    }
    context.startActivity(intent)
}

fun openPresenterSearchWithOptionalMap(context: Context, map: HashMap<String?, String?>?) {
    val intent = Intent(context, PresenterSearchActivity::class.java)
    if (map != null) {
        for (key in map.keys) {
            intent.putExtra(key, map.get(key))
        }
    }
    context.startActivity(intent)
}

fun showPosterOrDownload(context: Context, data: PosterData) {
    // This lookup always uses the global account details, unlike downloadAndShowPoster, which also
    // accepts passed-in details.
    val `in` = FileCache.getCachedFile(
        data.getFilenameURL(
            EventScribeApplication.getAccountDetails(),
            EventScribeApplication.getSettingsInfo(), null,
            EventScribeApplication.getAccountDetails().posterQuality, false
        )
    )
    // If no cached file is found, a UiRunnable with option 1 is posted to the UI thread. The cast
    // throws ClassCastException unless context is a BaseCompatActivity.
    if (`in` == null) {
        (context as BaseCompatActivity).runOnUiThread(
            UiRunnable(
                context,
                1
            )
        )
    } else {
        val defaultToolState = PosterShowActivity.DEFAULT_TOOL_STATE
        val intent = Intent(context, PosterShowActivity::class.java)
        // The whole PosterData object goes as an extra, so it must be a type Intent can carry.
        intent.putExtra("posterData", data)
        context.startActivity(intent)
    }
}

fun openShareable(context: Context, impl: ShareableImpl) {
    val intent = Intent(context, ShareableActivity::class.java)
    // The ShareableImpl is sent whole under "shareable".
    intent.putExtra("shareable", impl)
    context.startActivity(intent)
}

fun openSlideChoice(
    context: Context, presentation: Presentation,
    conference: Conference, speakers: ArrayList<*>,
    info: ConfigInfo, updatedSlides: Boolean
) {
    // Exactly one slide speaker opens that speaker's slides directly. More than one shows
    // PresenterSlidesDialog. No speaker data opens the slides with speakerId -1. Option 0 is used
    // on both direct paths.
    if (presentation.presentationData.hasSlideSpeakerData()) {
        if (presentation.presentationData.slideSpeakerData.size == 1) {
            openSlides(
                context,
                presentation,
                0,
                conference,
                updatedSlides,
                (presentation.presentationData.slideSpeakerData.get(0) as SlideSpeakerData).id
            )
        } else {
            // The unchecked cast lets elements of another type through; the failure only shows up
            // when the dialog reads them.
            PresenterSlidesDialog(
                context, speakers as ArrayList<PresenterData>, conference,
                presentation, info, updatedSlides, Material.Slides
            ).show()
        }
    } else {
        openSlides(
            context, presentation, 0,
            conference, updatedSlides, -1
        )
    }
}

fun showWebDialog(
    context: Context, mode: Int, title: String?,
    html: String?, info: ConfigInfo
) {
    // Mode 0 uses the plain HTML dialog. Any other value needs a BaseCompatActivity context and
    // shows the fragment styled with the nav colors.
    if (mode == 0) {
        DeviceInfo.showHtmlDialog(context, title, html)
    } else {
        val fm: FragmentManager = (context as BaseCompatActivity).getSupportFragmentManager()
        val fragmentTransaction = fm.beginTransaction()
        val fragment = WebViewDialogFragment()
        val args = Bundle()
        args.putString("TITLE", title)
        args.putString("HTML", html)
        args.putString("BG_COLOR", info.navBgColor)
        args.putString("FG_COLOR", info.navFgColor)
        fragment.setArguments(args)
        // show(transaction, tag) commits the transaction itself under the "WEBVIEWDIALOG" tag.
        fragment.show(fragmentTransaction, "WEBVIEWDIALOG")
    }
}

fun openAppUserDetails(context: Context, user: AppUser) {
    val intent = Intent(context, AppUserDetailsActivity::class.java)
    // The details screen is keyed by the user's accountID.
    intent.putExtra("appUserId", user.accountID)
    context.startActivity(intent)
}
