/*
 * Runs one of several background jobs through the AsyncTask lifecycle for a host object, with the
 * integer taskType picking the job: list loading and filtering, a connectivity test, three login
 * flows and a forgot-password request. For each job, onPreExecute prepares the host's UI on the
 * main thread, doInBackground does the network or database work off it, and onPostExecute undoes
 * the UI changes and acts on the returned value. In the login and forgot-password jobs, a null
 * result means success and a non-null string is the error message to show. Each branch casts host
 * to a different concrete screen type, so taskType and host must match or a ClassCastException
 * follows. The default login branch also passes a popup title from the background step to
 * onPostExecute through the static LoginInfoScreen.savedText.
 */
package agenda

import app.presenter.adapter.GroupedListAdapter
import app.presenter.adapter.PosterListHolder
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.pm.ActivityInfo
import android.os.AsyncTask
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SectionIndexer
import android.widget.TextView
import android.widget.Toast
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.AccountUpdaterWorkService
import com.velnevio.mydefaultpname.account.SyncXmlHandler
import com.velnevio.mydefaultpname.actionbar.fragments.BaseListFragment
import com.velnevio.mydefaultpname.actionbar.fragments.SideIndexTouchListener
import com.velnevio.mydefaultpname.actionbar.fragments.TaskFragment
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.janus.JanusMyAppsData
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.popups.PopupActivity
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerBiosActivity
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity
import com.velnevio.mydefaultpname.settings.SettingsActivity
import s5.AppInfoDao
import app.db.CommonUtils
import app.db.DatabaseHelper
import app.db.SearchFilter
import app.dialog.DialogDismissListener
import app.intents.scheduleEventInfoWork
import app.util.StringBuilderUtils
import app.helpers.DeviceInfo
import dialogs.DialogCancelListener
import app.login.ActionRunnable
import app.login.ForgotPasswordScreen
import app.login.LoginInfoScreen
import app.util3.NameFormatter
import okhttp3.FormBody
import okhttp3.RequestBody
import prefs.PreferenceStore
import listeners.ImageScrollListener
import app.util.StringUtils
import app.ui.touch.ViewUtils
import java.sql.SQLException
import java.util.HashMap

/**
 * Runs one of several short background jobs for the host object; taskType selects the job.
 */
class AccountAsyncTask(val host: Any, val taskType: Int) : AsyncTask<Any?, Any?, Any?>() {
    /**
     * Runs on a worker thread, and its return value is handed to onPostExecute. Apart from
     * LIST_FILTER and the bio query, every branch returns either null for success or a user-facing
     * error string.
     */
    override fun doInBackground(vararg params: Any?): Any? {
        // Each arm casts host to the type that its own onPreExecute and onPostExecute arms also
        // expect.
        when (taskType) {
            PRESENTER_BIO_FRAGMENT -> {
                // The cancel check is made only before the query starts. onPostExecute uses a
                // non-null value here only as a signal and builds its adapter from a second query.
                return if (isCancelled) null else PresenterBioFragment.queryPosters(host as PresenterBioFragment)
            }
            SETTINGS_TEST_INTERNET -> {
                // The settings job runs inside a TaskFragment, and that fragment's mCallbacks must
                // be the SettingsActivity.
                val activityCallbacks = (host as TaskFragment).mCallbacks as SettingsActivity
                // isLoading holds the connectivity result for this job. onPreExecute resets it to
                // false and onPostExecute reads it to pick the pass or fail message. The branch
                // returns null either way.
                activityCallbacks.isLoading = NameFormatter.isOnline(activityCallbacks.applicationContext)
                return null
            }
            LIST_FILTER -> {
                return if (!isCancelled) {
                    // The filter text comes from the first execute argument, so execute must be
                    // called with at least one argument, which may be null. The returned list goes
                    // to showResults in onPostExecute.
                    val filterText = params[0] as CharSequence?
                    (host as BaseListFragment).filterItems(filterText)
                } else {
                    null
                }
            }
            LOGIN_BARC0DE -> {
                // Connectivity is checked before any handler or request is built, so an offline
                // device gets this message without a network call.
                if (!NameFormatter.isOnline(EventScribeApplication.instance)) {
                    return "Internet Connection is down.  Please check internet and try again later."
                }
                val activityCallbacks = host as LoginScannerActivity
                val conference = activityCallbacks.conference2
                // The handler is filled while the response is parsed. Its accountDetails and
                // decodeResult are read only after postXmlRequest returns.
                val xmlHandler: SyncXmlHandler = SyncXmlHandler(activityCallbacks, conference)
                activityCallbacks.conference2
                // trailing empty parts are dropped, as Java's String.split does
                val params: List<String> = activityCallbacks.loginParams.split("=").dropLastWhile { it.isEmpty() }
                // Like loginParams, the username parameter is expected in "name=value" form.
                val emailParam: List<String> = activityCallbacks.usernameParam.split("=").dropLastWhile { it.isEmpty() }
                val builder: FormBody.Builder = FormBody.Builder()
                // loginParams must split into at least two parts. For example "token=abc" adds the
                // form field token=abc, and anything after a second '=' is not sent.
                builder.add(params[0], params[1])
                // The event and client IDs come from the scanner's AppInfo, which must be non-null
                // here and again at each later getAppInfo call.
                builder.add("eventID", activityCallbacks.getAppInfo()!!.eventID)
                builder.add("clientID", activityCallbacks.getAppInfo()!!.clientID)
                if (emailParam.size == 2) {
                    builder.add(emailParam[0], emailParam[1])
                }
                val request: RequestBody = builder.build()
                try {
                    // This is a blocking POST on this worker thread. Any exception, parse errors
                    // included, goes to the catch below and returns the generic login error.
                    DeviceInfo.postXmlRequest(activityCallbacks.getAppInfo()!!.loginUrl, request, xmlHandler)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    return "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again."
                }
                // A response with no account details is reported as a connection problem, whatever
                // the server sent.
                if (xmlHandler.accountDetails == null) {
                    return "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again."
                } else if (xmlHandler.decodeResult() == null) {
                    val details = xmlHandler.accountDetails as AccountDetails
                    // The preference key is the event ID appended to "showPoster", so event "42"
                    // gives "showPoster42" and the flag is stored per event.
                    val key: String = StringBuilderUtils.concat("showPoster", details.appEventID)
                    val nonPresenterEnabled = activityCallbacks.nonPresenterMode
                    val editor: android.content.SharedPreferences.Editor = PreferenceStore.getPreferences().edit()
                    editor.putBoolean(key, nonPresenterEnabled)
                    // apply writes the preference asynchronously, so the login does not wait for
                    // the disk.
                    editor.apply()
                    // The account is stored app-wide before the logged-in state is saved, so later
                    // code that reads the account finds it set.
                    EventScribeApplication.setAccountDetails(details)

                    //store the login states.
                    val info: AppInfo = activityCallbacks.getAppInfo()!!
                    // Marking AppInfo as logged in and saving the loaded event and client IDs
                    // records the login state that the next steps persist.
                    info.setLoggedIn(true)
                    PreferenceStore.saveLoaded(info.eventID, info.clientID)
                    try {
                        // The updated AppInfo row is written back through the scanner's own
                        // helper. A failed write does not fail the login; the host's
                        // runOnMainThread is called instead.
                        activityCallbacks.dataHelper.getDao(AppInfo::class.java).update(info)
                    } catch (ex: SQLException) {
                        activityCallbacks.runOnMainThread()
                    }

                    //check for janus
                    DatabaseHelper.getHelper(EventScribeApplication.instance)
                    // This looks up the JanusAppData whose appEventID equals this event. Only when
                    // one exists is a JanusMyAppsData row created.
                    val janusData = DatabaseHelper.getHelper(activityCallbacks.applicationContext).getDao(JanusMyAppsData::class.java)
                    val appInfoDao = AppInfoDao(activityCallbacks.applicationContext, 1)
                    val filter: SearchFilter = SearchFilter()
                    filter.putCourseField("appEventID", info.eventID)
                    val appInfoDatum: JanusAppData? = appInfoDao.findFirst(filter) as JanusAppData?
                    val myAppData: JanusMyAppsData = JanusMyAppsData()
                    if (appInfoDatum != null) {
                        myAppData.setJanusEventId(appInfoDatum.eventId)
                        // The update time is stored as the current epoch milliseconds written as a
                        // decimal string.
                        myAppData.setLastUpdatedTime(System.currentTimeMillis().toString() + "")
                        try {
                            // A failed insert is caught and ignored, so the login still returns
                            // success.
                            janusData.create(myAppData)
                        } catch (ex: SQLException) {
                        }
                    }
                } else {
                    return xmlHandler.decodeResult()
                }
                // Reached only after a successful login, and the null result tells onPostExecute
                // to start the event download.
                return null
            }
            LOGIN_WEBVIEW_RESEARCHER -> {
                //make sure there is net
                if (!NameFormatter.isOnline(EventScribeApplication.instance)) {
                    return "Internet Connection is down.  Please check internet and try again later."
                }
                // Same flow as the scanner login, but the credential is the webview's accountId
                // sent as "aid", and no per-event poster preference is written.
                val researcherHostLoginScreen: WebviewActivity = host as WebviewActivity
                val conference = researcherHostLoginScreen.conference2
                val xmlHandler: SyncXmlHandler = SyncXmlHandler(researcherHostLoginScreen, conference)
                researcherHostLoginScreen.conference2
                val builder: FormBody.Builder = FormBody.Builder()
                // accountId must be set on the webview before execute, otherwise the non-null
                // assertion throws on the worker thread.
                builder.add("aid", researcherHostLoginScreen.accountId!!)
                builder.add("eventID", researcherHostLoginScreen.getAppInfo()!!.eventID)
                builder.add("clientID", researcherHostLoginScreen.getAppInfo()!!.clientID)
                val request: RequestBody = builder.build()
                try {
                    DeviceInfo.postXmlRequest(researcherHostLoginScreen.getAppInfo()!!.loginUrl, request, xmlHandler)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    return "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again."
                }
                if (xmlHandler.accountDetails == null) {
                    return "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again."
                } else if (xmlHandler.decodeResult() == null) {
                    EventScribeApplication.setAccountDetails(xmlHandler.accountDetails as AccountDetails)

                    //store the login states.
                    val info: AppInfo = researcherHostLoginScreen.getAppInfo()!!
                    info.setLoggedIn(true)
                    PreferenceStore.saveLoaded(info.eventID, info.clientID)
                    try {
                        // The webview's database helper is created on first need and kept on the
                        // activity, so later calls reuse it.
                        if (researcherHostLoginScreen.databaseHelper == null) {
                            researcherHostLoginScreen.databaseHelper = DatabaseHelper.getHelper(researcherHostLoginScreen.applicationContext)
                        }
                        researcherHostLoginScreen.databaseHelper!!.getDao(AppInfo::class.java).update(info)
                    } catch (ex: SQLException) {
                        researcherHostLoginScreen.runOnMainThread()
                    }

                    //check for janus
                    DatabaseHelper.getHelper(EventScribeApplication.instance)
                    // Unlike the scanner branch, the Janus lookup here uses the activity itself as
                    // its context.
                    val janusData = DatabaseHelper.getHelper(researcherHostLoginScreen).getDao(JanusMyAppsData::class.java)
                    val appInfoDao = AppInfoDao(researcherHostLoginScreen, 1)
                    val filter: SearchFilter = SearchFilter()
                    filter.putCourseField("appEventID", info.eventID)
                    val appInfoDatum: JanusAppData? = appInfoDao.findFirst(filter) as JanusAppData?
                    val myAppData: JanusMyAppsData = JanusMyAppsData()
                    if (appInfoDatum != null) {
                        myAppData.setJanusEventId(appInfoDatum.eventId)
                        myAppData.setLastUpdatedTime(System.currentTimeMillis().toString() + "")
                        try {
                            janusData.create(myAppData)
                        } catch (ex: SQLException) {
                        }
                    }
                } else {
                    return xmlHandler.decodeResult()
                }

                //no error message means the login succeeded.
                return null
            }
            FORGOT_PASSWORD_THREAD -> {
                // Sends the account query for the entered email and reports success only if the
                // response contains "1".
                val hostPassword: ForgotPasswordScreen = host as ForgotPasswordScreen

                //make sure there is net
                if (!NameFormatter.isOnline(hostPassword.activity)) {
                    return "Internet Connection is down.  Please check internet and try again later."
                }

                //set the vars.
                val email = hostPassword.email
                val eventID = hostPassword.getAppInfo().eventID
                val serverUrl = hostPassword.getAppInfo().serverUrl
                // savedValue is sent as the transmitmethod query parameter.
                val maskedEmail = hostPassword.savedValue
                // The five parts are joined in order into a builder, and further query parameters
                // are appended to it below.
                val builder = CommonUtils.concatFiveStrings(serverUrl, "/app/accounts/AccountQuery2019-01.asp?Email=", email, "&EventID=", eventID)
                builder.append("&transmitmethod=").append(maskedEmail)

                //send the request
                return if (!DeviceInfo.urlContainsText(builder.toString(), "1")) {
                    "Error"
                } else {
                    null
                }
            }
            else -> {
                // LOGIN_THREAD and any other task type
                val hostLoginScreen: LoginInfoScreen = host as LoginInfoScreen

                //check for net
                if (!NameFormatter.isOnline(hostLoginScreen.activity)) {
                    // savedText doubles as the error popup's title. Empty means no title; see
                    // onPostExecute.
                    LoginInfoScreen.savedText = ""
                    // savedText has just been cleared, so onPostExecute shows this message in a
                    // popup with no title.
                    return "Internet Connection is down.  Please check internet and try again later."
                }

                //pull down info
                val userPassword: String = hostLoginScreen.passwordField.getText().toString().replace("\\s+".toRegex(), "")
                val username: String = hostLoginScreen.usernameField.getText().toString()

                //check the info
                if (!StringUtils.isNotEmpty(userPassword) && !StringUtils.isNotEmpty(username)) {
                    // A non-blank savedText makes onPostExecute use "Data Entry Error" as the
                    // popup title for the validation messages below.
                    LoginInfoScreen.savedText = "Data Entry Error"
                    return "Please fill in " + hostLoginScreen.labels.getLabel(9) + " field"
                } else if (!StringUtils.isNotEmpty(userPassword)) {
                    LoginInfoScreen.savedText = "Data Entry Error"
                    return "Required entry in Password field"
                } else if (!StringUtils.isNotEmpty(username)) {
                    LoginInfoScreen.savedText = "Data Entry Error"
                    return "Please fill in " + hostLoginScreen.labels.getLabel(9) + " field"
                }
                val conference = hostLoginScreen.getConference()
                val xmlHandler: SyncXmlHandler = SyncXmlHandler(hostLoginScreen.activity, conference)
                hostLoginScreen.getConference()
                try {
                    val builder: FormBody.Builder = FormBody.Builder()
                    builder.add("password", userPassword)
                    builder.add("eventID", hostLoginScreen.getAppInfo().eventID)
                    builder.add("clientID", hostLoginScreen.getAppInfo().clientID)
                    builder.add("username", username)
                    val request: RequestBody = builder.build()
                    // Unlike the other logins, building the request is inside the try, so an
                    // exception there also returns the error message below.
                    DeviceInfo.postXmlRequest(hostLoginScreen.getAppInfo().loginUrl, request, xmlHandler)
                } catch (ex: Exception) {
                    // The exception message goes to logcat under the "Login Error" tag before the
                    // generic error is returned.
                    Log.e("Login Error", ex.message.toString())
                    ex.printStackTrace()
                    LoginInfoScreen.savedText = ""
                    return "Error logging in.  Please make sure you have an internet connection by opening your browser.  If you have an internet connection, verify your username and password and try again."
                }
                if (xmlHandler.accountDetails == null) {
                    LoginInfoScreen.savedText = ""
                    return "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again."
                } else if (xmlHandler.decodeResult() == null && (xmlHandler.accountDetails as AccountDetails).accountID.matches(Regex("^[0-9]+$"))) {
                    // The cast is done again here because accountDetails is read from the handler
                    // each time rather than held in a local.
                    EventScribeApplication.setAccountDetails(xmlHandler.accountDetails as AccountDetails)

                    //store the login states.
                    val info: AppInfo = hostLoginScreen.getAppInfo()
                    info.setLoggedIn(true)
                    PreferenceStore.saveLoaded(info.eventID, info.clientID)
                    try {
                        // The AppInfo row is persisted through the host's database. If that fails,
                        // ActionRunnable with code 0 is posted to the UI thread instead of failing
                        // the login.
                        hostLoginScreen.getDatabase().getDao(AppInfo::class.java).update(info)
                    } catch (ex: SQLException) {
                        hostLoginScreen.activity.runOnUiThread(ActionRunnable(hostLoginScreen, 0))
                    }

                    //check for janus
                    DatabaseHelper.getHelper(EventScribeApplication.instance)
                    // Same Janus check as the other logins, using the host activity for the helper
                    // and the DAO.
                    val janusData = DatabaseHelper.getHelper(hostLoginScreen.activity).getDao(JanusMyAppsData::class.java)
                    val appInfoDao = AppInfoDao(hostLoginScreen.activity, 1)
                    val filter: SearchFilter = SearchFilter()
                    filter.putCourseField("appEventID", info.eventID)
                    val appInfoDatum: JanusAppData? = appInfoDao.findFirst(filter) as JanusAppData?
                    val myAppData: JanusMyAppsData = JanusMyAppsData()
                    if (appInfoDatum != null) {
                        myAppData.setJanusEventId(appInfoDatum.eventId)
                        myAppData.setLastUpdatedTime(System.currentTimeMillis().toString() + "")
                        try {
                            janusData.create(myAppData)
                        } catch (ex: SQLException) {
                        }
                    }
                } else {
                    // savedText is cleared before a server-side error is returned. As a result,
                    // onPostExecute shows the popup without a title.
                    LoginInfoScreen.savedText = ""
                    // If decodeResult is null, the numeric-ID check is what failed, so the generic
                    // connection message is returned instead.
                    return xmlHandler.decodeResult() ?: "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again."
                }

                //no error message means the login succeeded.
                return null
            }
        }
    }

    /**
     * Runs on the main thread before doInBackground. Each arm saves whatever state onPostExecute
     * later restores.
     */
    public override fun onPreExecute() {
        when (taskType) {
            PRESENTER_BIO_FRAGMENT -> {
                val presenterFragment: PresenterBioFragment = host as PresenterBioFragment
                // Shows the loading view and hides the list until onPostExecute swaps them back.
                // getView must be non-null, so the fragment's view has to exist.
                presenterFragment.getView()!!.findViewById<View>(R.id.loading).setVisibility(View.VISIBLE)
                presenterFragment.getView()!!.findViewById<View>(android.R.id.list).setVisibility(View.GONE)
            }
            SETTINGS_TEST_INTERNET -> {
                val settingsPreFetch: TaskFragment = host as TaskFragment
                val settingsActivity = settingsPreFetch.mCallbacks as SettingsActivity
                // Clears any earlier test result, so onPostExecute reports a pass only if this
                // run's doInBackground set the flag to true.
                settingsActivity.isLoading = false
                Toast.makeText(settingsActivity, "Testing internet...", Toast.LENGTH_SHORT).show()
                // taskStarted stays true until onPostExecute or onCancelled clears it.
                settingsPreFetch.taskStarted = true
            }
            LIST_FILTER -> {
                val baseListFragment: BaseListFragment = host as BaseListFragment
                // Loading is shown and the list hidden while filtering. onPostExecute reverses
                // this.
                baseListFragment.findViewWithId(R.id.loading).setVisibility(View.VISIBLE)
                baseListFragment.findViewWithId(android.R.id.list).setVisibility(View.GONE)
                if (baseListFragment.hasSideIndex()) {
                    //remove the side index,
                    val sideIndex: LinearLayout = baseListFragment.findViewWithId(R.id.sideIndex) as LinearLayout
                    // The old side index letters are removed now, because onPostExecute rebuilds
                    // them from the new adapter sections.
                    sideIndex.removeAllViews()

                    //reset the side index.
                    if (baseListFragment.emptyView == null) {
                        // The side index holder is looked up once and cached in emptyView, which
                        // onPostExecute also uses for its height and width.
                        baseListFragment.emptyView = baseListFragment.findViewWithId(R.id.sideIndexHolder)
                    }
                    val params: RelativeLayout.LayoutParams = baseListFragment.emptyView.getLayoutParams() as RelativeLayout.LayoutParams
                    // A width of 0 collapses the side index holder while the list is being
                    // filtered. onPostExecute sets its width again.
                    params.width = 0
                    baseListFragment.emptyView.setLayoutParams(params)
                }
            }
            LOGIN_BARC0DE -> {
                val activityCallbacks = host as LoginScannerActivity
                // The current orientation request is saved so that onPostExecute can restore it
                // before showing the result.
                activityCallbacks.savedOrientation = activityCallbacks.requestedOrientation
                activityCallbacks.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

                //show the spinner
                activityCallbacks.progressDialog!!.setMessage(activityCallbacks.getString(R.string.logging_in))
                activityCallbacks.progressDialog!!.show()
            }
            LOGIN_WEBVIEW_RESEARCHER -> {
                val researcherHostLoginScreen: WebviewActivity = host as WebviewActivity
                // Same as the scanner branch: the orientation is saved for restoring afterwards
                // and the activity's existing progressDialog is reused.
                researcherHostLoginScreen.savedOrientation = researcherHostLoginScreen.requestedOrientation
                researcherHostLoginScreen.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

                //show the spinner
                researcherHostLoginScreen.progressDialog!!.setMessage(researcherHostLoginScreen.getString(R.string.logging_in))
                researcherHostLoginScreen.progressDialog!!.show()
            }
            FORGOT_PASSWORD_THREAD -> {
                val forgotPasswordFragment: ForgotPasswordScreen = host as ForgotPasswordScreen
                // The fragment's orientation field holds the activity's request so that
                // onPostExecute can restore it.
                forgotPasswordFragment.orientation = forgotPasswordFragment.activity.getRequestedOrientation()
                forgotPasswordFragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
                // A new indeterminate ProgressDialog is created each run. Cancelling it invokes
                // DialogCancelListener with code 2 on this fragment.
                forgotPasswordFragment.progressDialog = ProgressDialog(forgotPasswordFragment.activity)
                forgotPasswordFragment.progressDialog!!.setMessage(forgotPasswordFragment.activity.getString(R.string.connecting_prompt))
                forgotPasswordFragment.progressDialog!!.setIndeterminate(true)
                forgotPasswordFragment.progressDialog!!.setCancelable(true)
                forgotPasswordFragment.progressDialog!!.setOnCancelListener(DialogCancelListener(forgotPasswordFragment, 2))
                forgotPasswordFragment.progressDialog!!.show()
            }
            LOGIN_THREAD -> {
                val loginPreFetch: LoginInfoScreen = host as LoginInfoScreen
                // The login screen keeps the previous orientation in its orientation field for
                // onPostExecute.
                loginPreFetch.orientation = loginPreFetch.activity.getRequestedOrientation()
                loginPreFetch.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)

                //show the spinner
                loginPreFetch.loadingDialog.setMessage(loginPreFetch.activity.getString(R.string.logging_in))
                loginPreFetch.loadingDialog.show()
            }
            else -> super.onPreExecute()
        }
    }

    //handles the ui after returning.
    override fun onPostExecute(result: Any?) {
        // Runs on the main thread with doInBackground's return value. The login arms dismiss their
        // dialog and restore orientation before acting on the result.
        when (taskType) {
            PRESENTER_BIO_FRAGMENT -> {
                val presenterFragment: PresenterBioFragment = host as PresenterBioFragment
                // A non-null result only triggers the rebuild. The presenters are queried again
                // here on the main thread and used for the adapter.
                if (!isCancelled && result != null) {
                    val context = presenterFragment.getContext()
                    val presenters = PresenterBioFragment.queryPosters(presenterFragment)
                    val appCache = PosterSpeakerBiosActivity.appCache
                    // showImages is true only when the conference config's poster-image setting is
                    // true by StringUtils.isTrue. conference must be non-null.
                    val showImages = StringUtils.isTrue(presenterFragment.conference!!.getConfig().getShowPosterImages())
                    val conference = presenterFragment.conference
                    val imageLoaderManager = presenterFragment.imageLoader
                    // The new adapter is stored in the static
                    // PosterSpeakerBiosActivity.sessionHelper and also set as this fragment's list
                    // adapter.
                    PosterSpeakerBiosActivity.sessionHelper = PosterListHolder(context, presenters, appCache, imageLoaderManager, showImages, conference)
                    presenterFragment.listAdapter = PosterSpeakerBiosActivity.sessionHelper
                }
                // The list is shown again even when no adapter was built.
                presenterFragment.getView()!!.findViewById<View>(R.id.loading).setVisibility(View.GONE)
                presenterFragment.getView()!!.findViewById<View>(android.R.id.list).setVisibility(View.VISIBLE)
            }
            SETTINGS_TEST_INTERNET -> {
                val settingsPostFetch: TaskFragment = host as TaskFragment
                val activity = settingsPostFetch.mCallbacks as SettingsActivity
                val message: String
                // isLoading was set by doInBackground to the result of the connectivity check.
                message = if (activity.isLoading) {
                    "Network connection test passed."
                } else {
                    "Network connection test failed.  Please check your internet connection by going to a web page with your web browser.  If it is working please restart the app."
                }
                val dialog: AlertDialog = AlertDialog.Builder(activity).create()
                dialog.setTitle("Technical Support")
                dialog.setMessage(message)
                dialog.setCancelable(false)
                // The dialog cannot be cancelled, so it closes only through its OK button, which
                // uses DialogDismissListener with code 13.
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", DialogDismissListener(13))
                dialog.show()

                //remove the retained task fragment.
                val manager: androidx.fragment.app.FragmentManager = activity.supportFragmentManager
                // The retained task fragment is looked up by the "asyncFragment" tag and removed,
                // so a finished test does not stay attached to the activity.
                activity.asyncTaskFragment = manager.findFragmentByTag("asyncFragment") as TaskFragment?
                if (activity.asyncTaskFragment != null) {
                    val transaction: androidx.fragment.app.FragmentTransaction = manager.beginTransaction()
                    transaction.remove(activity.asyncTaskFragment)
                    transaction.commit()
                }
                // Clearing taskStarted marks the test as no longer running.
                settingsPostFetch.taskStarted = false
            }
            LIST_FILTER -> {
                val listPostFilter: BaseListFragment = host as BaseListFragment
                if (!isCancelled) {
                    if (result != null) {
                        // The result is the filtered list from filterItems. A null result skips
                        // showResults and the scroll listener but still runs the steps after it.
                        listPostFilter.showResults(result as List<*>)

                        //listener for image scrolling
                        val listView: AbsListView = listPostFilter.getListView()
                        val imageLoader = listPostFilter.imageLoader.imageLoader
                        val scrollingImage: ImageScrollListener = ImageScrollListener()
                        scrollingImage.imageLoader = imageLoader
                        // A new ImageScrollListener using the fragment's image loader is set on
                        // the list after each filter, replacing the previous one.
                        listView.setOnScrollListener(scrollingImage)
                    }

                    //restore the saved list state
                    if (listPostFilter.savedListState != null) {
                        // A saved scroll state is applied once and then cleared, so later filters
                        // do not jump back to it.
                        listPostFilter.getListView().onRestoreInstanceState(listPostFilter.savedListState)
                        listPostFilter.savedListState = null
                    }
                    // The side index is rebuilt only while the fragment's running flag is set.
                    if (listPostFilter.running) {
                        //get the side index
                        val sideIndex: LinearLayout = listPostFilter.findViewWithId(R.id.sideIndex) as LinearLayout

                        //clear the side index
                        sideIndex.removeAllViews()
                        // The list adapter must be a SectionIndexer whose sections are Strings.
                        val listAdapter: SectionIndexer = listPostFilter.getListAdapter() as SectionIndexer

                        //get the sections
                        val sectionsArrayNew = listAdapter.getSections() as Array<String>
                        // savedPosition holds the number of sections, and no letters are drawn
                        // when it is 0.
                        listPostFilter.savedPosition = sectionsArrayNew.size
                        if (listPostFilter.savedPosition >= 1) {
                            //get the sizer height
                            val heightSizer: View = listPostFilter.findViewWithId(R.id.tvSizerHeight)
                            val heightHolder: Int = listPostFilter.emptyView.getHeight()
                            val textHeight: Int = heightSizer.height
                            // fitNumber is how many letters fit in the holder's height. For a
                            // 600px holder and 30px letters it is 20.
                            val fitNumber: Double = heightHolder.toDouble() / textHeight
                            // j is the step between the sections that are shown. 40 sections with
                            // 20 that fit gives j = 2, while 10 sections gives 0.5, which is
                            // raised to 1 so every section is shown once.
                            var j: Double = listPostFilter.savedPosition / fitNumber
                            if (j < 1.0) {
                                j = 1.0
                            }
                            // One touch listener, SideIndexTouchListener with code 1 on this
                            // fragment, is shared by every letter view.
                            val sideIndexTouchListener: SideIndexTouchListener = SideIndexTouchListener(listPostFilter, 1)

                            //create and assign the text views, skipping sections when they do not all fit
                            var i = 1.0
                            // i is a double, so fractional steps are rounded down per letter. With
                            // j = 2.5, i runs 1, 3.5, 6, 8.5 and shows sections 1, 3, 6, 8.
                            while (i <= listPostFilter.savedPosition) {
                                // i starts at 1, so the array index is i minus 1.
                                val sideIndexLetter: String = sectionsArrayNew[i.toInt() - 1]

                                //create a textView to display the item
                                val textView: TextView = TextView(listPostFilter.getActivity())
                                textView.setText(sideIndexLetter)
                                textView.setGravity(Gravity.CENTER)
                                // getDimension returns pixels, so the text size is set in
                                // COMPLEX_UNIT_PX to avoid scaling it twice.
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, listPostFilter.getResources().getDimension(R.dimen.standard_text_small))
                                // Each letter gets layout weight 1, so the letters share the side
                                // index's length equally.
                                textView.setLayoutParams(LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f))
                                textView.setTextColor(listPostFilter.getResources().getColor(R.color.white))
                                textView.setOnTouchListener(sideIndexTouchListener)
                                sideIndex.addView(textView)
                                i += j
                            }

                            //adjust the side index size
                            val widthSizer: View = listPostFilter.findViewWithId(R.id.tvSizerWidth)
                            // measure(0, 0) passes an UNSPECIFIED spec for both sides, so the
                            // measured width is the sizer's natural width for one character.
                            widthSizer.measure(0, 0)
                            val viewHolder: View? = listPostFilter.emptyView
                            // The width is multiplied by the length of the adapter's longest section
                            // title. This requires the list adapter to be a GroupedListAdapter.
                            val adjustedWidth: Int = widthSizer.getMeasuredWidth() * (listPostFilter.getListAdapter() as GroupedListAdapter).maxNumberLength
                            ViewUtils.setWidth(android.support.v4.media.session.g_2.i(10.0f) + adjustedWidth, viewHolder)
                        }
                    }

                    //turn off the loading indicator and turn on the results
                    listPostFilter.findViewWithId(R.id.loading).setVisibility(View.GONE)
                    listPostFilter.findViewWithId(android.R.id.list).setVisibility(View.VISIBLE)
                }
            }
            LOGIN_BARC0DE -> {
                val activityCallbacks = host as LoginScannerActivity
                // The dialog is dismissed only if it exists and is showing.
                val dialog = activityCallbacks.progressDialog
                if (dialog != null && dialog.isShowing) {
                    activityCallbacks.progressDialog!!.dismiss()
                }

                //restore the saved orientation
                activityCallbacks.requestedOrientation = activityCallbacks.savedOrientation
                if (!isCancelled) {
                    val loginResult: String? = result as String?

                    //no error message means the login succeeded
                    if (loginResult == null) {
                        // On success the orientation is saved and changed again and the same
                        // dialog is reshown with the downloading message. It is not dismissed in
                        // this code.
                        activityCallbacks.savedOrientation = activityCallbacks.requestedOrientation
                        activityCallbacks.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                        activityCallbacks.progressDialog!!.setMessage(activityCallbacks.getString(R.string.downloading_event_data))
                        activityCallbacks.progressDialog!!.show()
                        // The event download is handed to scheduleEventInfoWork with the
                        // conference's eventId.
                        scheduleEventInfoWork(activityCallbacks, activityCallbacks.conference2.eventId)
                    } else {
                        //show the error popup
                        android.support.v4.media.session.g_2.F(activityCallbacks, null, loginResult)
                    }
                }
            }
            LOGIN_WEBVIEW_RESEARCHER -> {
                val researcherPostLoginScreen = host as WebviewActivity
                val dialog = researcherPostLoginScreen.progressDialog
                if (dialog != null && dialog.isShowing) {
                    researcherPostLoginScreen.progressDialog!!.dismiss()
                }

                //restore the saved orientation
                researcherPostLoginScreen.requestedOrientation = researcherPostLoginScreen.savedOrientation
                if (!isCancelled) {
                    val loginResult: String? = result as String?

                    //no error message means the login succeeded
                    if (loginResult == null) {
                        // The account updater is queued as unique work named "AccountUpdater".
                        // REPLACE cancels any pending or running job of that name and queues this
                        // one.
                        val work = OneTimeWorkRequest.Builder(AccountUpdaterWorkService::class.java)
                        val data = HashMap<String, Any?>()
                        // The three account IDs come from the account that doInBackground stored
                        // app-wide, so they belong to this login.
                        data.put("accountClientID", EventScribeApplication.getAccountDetails().accountClientID)
                        data.put("accountEventID", EventScribeApplication.getAccountDetails().accountEventID)
                        data.put("accountID", EventScribeApplication.getAccountDetails().accountID)
                        // Data.Builder.putAll copies only the value types that Data supports, so
                        // these IDs must be of such types.
                        val input: Data = Data.Builder().putAll(data).build()
                        work.setInputData(input)
                        val request: OneTimeWorkRequest = work.build()
                        WorkManager.getInstance(researcherPostLoginScreen.getApplicationContext()).enqueueUniqueWork("AccountUpdater",
                                ExistingWorkPolicy.REPLACE, request)

                        // After the updater is queued, the flow matches the scanner login:
                        // orientation, downloading message, then scheduled event download.
                        researcherPostLoginScreen.savedOrientation = researcherPostLoginScreen.requestedOrientation
                        researcherPostLoginScreen.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                        researcherPostLoginScreen.progressDialog!!.setMessage(researcherPostLoginScreen.getString(R.string.downloading_event_data))
                        researcherPostLoginScreen.progressDialog!!.show()
                        scheduleEventInfoWork(researcherPostLoginScreen, researcherPostLoginScreen.conference2.eventId)
                    } else {
                        //show the error popup
                        android.support.v4.media.session.g_2.F(researcherPostLoginScreen, null, loginResult)
                    }
                }
            }
            FORGOT_PASSWORD_THREAD -> {
                // In this arm, dismissing the dialog and restoring orientation also happen only
                // when the task was not cancelled.
                if (!isCancelled) {
                    val emailPostFetch: ForgotPasswordScreen = host as ForgotPasswordScreen
                    val dialog = emailPostFetch.progressDialog
                    if (dialog != null && dialog.isShowing) {
                        emailPostFetch.progressDialog!!.dismiss()
                    }

                    //restore the saved orientation
                    emailPostFetch.activity.setRequestedOrientation(emailPostFetch.orientation)
                    val loginResult: String? = result as String?

                    //no error message means the request succeeded
                    if (loginResult == null) {
                        // On success the activity returns RESULT_OK to its caller and finishes.
                        emailPostFetch.activity.setResult(Activity.RESULT_OK)
                        emailPostFetch.activity.finish()
                    } else {
                        //show the error popup
                        android.support.v4.media.session.g_2.F(emailPostFetch.activity, null, java.lang.String.format(emailPostFetch.activity.getString(R.string.forgot_password_error), emailPostFetch.labels.getLabel(18)))
                    }
                }
            }
            else -> {
                // LOGIN_THREAD and any other task type
                val loginPostLoginScreen: LoginInfoScreen = host as LoginInfoScreen
                // The dialog is dismissed only if it exists and is showing.
                val dialog = loginPostLoginScreen.loadingDialog
                if (dialog != null && dialog.isShowing()) {
                    loginPostLoginScreen.loadingDialog.dismiss()
                }

                //restore the saved orientation
                loginPostLoginScreen.activity.setRequestedOrientation(loginPostLoginScreen.orientation)
                if (!isCancelled) {
                    val loginResult: String? = result as String?
                    //no error message means the login succeeded
                    if (loginResult == null) {
                        // On success the dialog is reused with the downloading message while
                        // scheduleEventInfoWork starts the event download for the conference.
                        loginPostLoginScreen.orientation = loginPostLoginScreen.activity.getRequestedOrientation()
                        loginPostLoginScreen.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
                        loginPostLoginScreen.loadingDialog.setMessage(loginPostLoginScreen.activity.getString(R.string.downloading_event_data))
                        loginPostLoginScreen.loadingDialog.show()
                        scheduleEventInfoWork(loginPostLoginScreen.activity, loginPostLoginScreen.getConference().eventId)
                    } else if (!LoginInfoScreen.savedText.trim({ it <= ' ' }).isEmpty()) {
                        // PopupActivity is started with savedText as the title and the error as
                        // the message.
                        loginPostLoginScreen.activity.startActivity(PopupActivity.createIntent(loginPostLoginScreen.activity, LoginInfoScreen.savedText, loginResult))
                    } else {
                        //show the error popup
                        loginPostLoginScreen.activity.startActivity(PopupActivity.createIntent(loginPostLoginScreen.activity, null, loginResult))
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread for each publishProgress call. Only the settings type has its own
     * arm, and other types get AsyncTask's default.
     */
    public override fun onProgressUpdate(vararg values: Any?) {
        when (taskType) {
            SETTINGS_TEST_INTERNET -> {
                // the connection test shows no progress
                (host as TaskFragment).mCallbacks
                // The cast throws a ClassCastException if a non-Int value is published for the
                // settings type.
                values[0] as Int
            }
            else -> super.onProgressUpdate(*values)
        }
    }

    /**
     * AsyncTask's default onCancelled(result) calls this method, so a cancelled settings test
     * clears taskStarted here instead of in onPostExecute.
     */
    public override fun onCancelled() {
        when (taskType) {
            SETTINGS_TEST_INTERNET -> {
                val settingsFailure: TaskFragment = host as TaskFragment
                // This clears the flag set in onPreExecute, so a later test run sees no task in
                // progress.
                settingsFailure.taskStarted = false
            }
            else -> super.onCancelled()
        }
    }

    /**
     * AsyncTask calls this instead of onPostExecute when the task is cancelled. Every task type
     * defers to the default, which in turn calls onCancelled().
     */
    public override fun onCancelled(result: Any?) {
        when (taskType) {
            else -> super.onCancelled(result)
        }
    }

    /**
     * These values are passed to the constructor as taskType and choose the arm in each lifecycle
     * method.
     */
    companion object {
        // Task types for callback identification.
        const val PRESENTER_BIO_FRAGMENT: Int = 0
        const val SETTINGS_TEST_INTERNET: Int = 1
        const val LIST_FILTER: Int = 2
        const val LOGIN_BARC0DE: Int = 3
        const val DOWNLOAD_TASK: Int = 4
        const val LOGIN_WEBVIEW_RESEARCHER: Int = 5
        const val FORGOT_PASSWORD_THREAD: Int = 6
        /**
         * LOGIN_THREAD has its own arm only in onPreExecute. In doInBackground and onPostExecute
         * it is handled by the else arms.
         */
        const val LOGIN_THREAD: Int = 7
    }
}
