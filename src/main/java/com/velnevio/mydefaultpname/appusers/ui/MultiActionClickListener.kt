package com.velnevio.mydefaultpname.appusers.ui

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.session.g_2
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.db.CommonUtils
import app.db.DatabaseHelper
import app.db.SearchFilter
import app.exhibitor.list.ExhibitorDisplayFragment
import app.exhibitor.nav.ExhibitorRouter
import app.intents.openLink
import app.intents.queueEventLoad
import app.intents.syncInBackground
import app.popup.PopupEntry
import org.greenrobot.eventbus.EventBus
import app.work.SocialGridBuilder
import app.log.ErrorLogger
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.UniversalSearchActivity
import com.velnevio.mydefaultpname.activities.ActivityType
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListAdapter
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.BoothDisplayActivity
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem
import com.velnevio.mydefaultpname.sync.SyncData
import com.velnevio.mydefaultpname.tasks.TaskDisplayActivity
import com.velnevio.mydefaultpname.tasks.TaskData
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData
import java.sql.SQLException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Random
import java.util.TimeZone
import java.util.UUID
import app.achievements.AchievementDaoHelper
import app.util.StringBuilderUtils
import app.util.StringUtils
/**
 * Dispatches on actionId; the meaning and runtime type of firstTarget and secondTarget depend on
 * the action, and a mismatched pair fails with ClassCastException on the first cast in onClick.
 * Any id not listed in the companion falls through to the booth staff branch.
 */
class MultiActionClickListener(val actionId: Int, val firstTarget: Any, val secondTarget: Any) :
        View.OnClickListener {

    /**
     * Builds the save-comment action with the EditText as firstTarget and the activity as
     * secondTarget, the order the ACTION_SAVE_COMMENT branch casts them in.
     */
    constructor(activity: LeadProfileActivity, editText: EditText) : this(ACTION_SAVE_COMMENT, editText, activity)

    override fun onClick(view: View) {
        when (actionId) {
            ACTION_OPEN_SOCIAL_LINK -> {
                val socialGridBuilder = firstTarget as SocialGridBuilder
                val activity = socialGridBuilder.activity as FragmentActivity
                val socialUrl = secondTarget as String
                openLink(activity, socialUrl)
            }
            ACTION_S_A_FORCE_QUIT -> {
                val activity = secondTarget as AppUserDetailsActivity
                val editText = firstTarget as EditText
                // An empty message is rejected with a field error instead of being queued.
                if (0 < editText.text.length) {
                    val message = editText.text.toString()

                    val context = activity.applicationContext
                    val eventPrefs = activity.conference2
                    val syncDataDAO = DatabaseHelper.getInstance(context)
                            .getDao(SyncData::class.java)

                    val syncData = SyncData()
                    syncData.setDataId("No Message Created")
                    syncData.setDataType("MessageData")

                    val postData = ArrayList<Any>()
                    postData.add(EventScribeApplication.getAccountDetails().accountID)
                    postData.add(EventScribeApplication.getAccountDetails().accountEventID)
                    postData.add(EventScribeApplication.getAccountDetails().accountClientID)
                    postData.add(activity.appUser!!.getAccountID())
                    postData.add("Message From " +
                            EventScribeApplication.getAccountDetails().accountShareFirstName +
                            " " +
                            EventScribeApplication.getAccountDetails().accountShareLastName
                    )
                    postData.add(message)
                    // Empty placeholder kept so the UUID stays in its expected position.
                    postData.add("")
                    // A fresh random UUID makes each queued message distinct, so two identical
                    // messages are not treated as one.
                    postData.add(UUID.randomUUID().toString())

                    // Fields are joined with "@@@" in a fixed order, so the receiver reads them by
                    // position; adding, removing or reordering entries shifts every later field. A
                    // field that itself contains "@@@" would split into extra fields.
                    val postString = TextUtils.join("@@@", postData)
                    syncData.setPostData(postString)
                    try {
                        syncData.setAppClientID(eventPrefs.clientId)
                        syncData.setAppEventID(eventPrefs.eventId)
                        // "0" marks the row as not yet sent so a later sync can pick it up.
                        syncData.setSynced("0")
                        // A failed insert is swallowed; the background sync below still runs with
                        // the unsaved row.
                        syncDataDAO.create(syncData)
                    } catch (e: SQLException) {
                    }

                    Toast.makeText(activity.applicationContext, "Sending...", Toast.LENGTH_SHORT).show()
                    syncInBackground(
                            activity.applicationContext,
                            syncData,
                            "Message Sent",
                            "There was an issue contacting the server.  Message will be sent automatically later."
                    )
                } else {
                    editText.error = "Please enter a message."
                }
            }
            ACTION_SAVE_COMMENT -> {
                val fragment = secondTarget as LeadProfileActivity
                val comments = firstTarget as EditText
                // Only a date and time stamp is appended; the comment text itself is kept as
                // typed.
                val prevText = comments.text

                val today = Calendar.getInstance().time
                val monthFormat = SimpleDateFormat("MMMM", Locale.getDefault())
                val dayFormat = SimpleDateFormat("d", Locale.getDefault())
                val yearFormat = SimpleDateFormat("yyyy", Locale.getDefault())
                val timeFormat = SimpleDateFormat("h:mm a", Locale.getDefault())

                val currentTimeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)

                val day = dayFormat.format(today)
                val dayEnding: String
                val monthDay = Integer.parseInt(day)
                // A day of month outside 1..31 is logged and gets no suffix rather than failing.
                if (monthDay in 1..31) {
                    // 11, 12 and 13 take "th" despite ending in 1, 2, 3: e.g. 11 gives "11th", 21
                    // gives "21st", 22 gives "22nd".
                    dayEnding = if (monthDay in 11..13)
                        "th"
                    else
                        when (monthDay % 10) {
                            1 -> "st"
                            2 -> "nd"
                            3 -> "rd"
                            else -> "th"
                        }
                } else {
                    ErrorLogger.logInvalidDay()
                    dayEnding = ""
                }

                val month = monthFormat.format(today)
                val year = yearFormat.format(today)
                val time = timeFormat.format(today)

                val newText: String
                // With existing text the stamp goes on a new line under it; whitespace-only text
                // is treated as empty and replaced by the stamp alone, e.g. "March 3rd 2024 at
                // 4:05 PM EST\n".
                if (0 < prevText.trim().length) {
                    val newTextBuilder = StringBuilder()
                    newTextBuilder.append(prevText)
                    newTextBuilder.append("\n")
                    newTextBuilder.append(month)
                    newTextBuilder.append(" ")
                    newTextBuilder.append(day)
                    StringBuilderUtils.appendAll(newTextBuilder, dayEnding, " ", year, " at ")
                    newTextBuilder.append(time)
                    newTextBuilder.append(" ")
                    newTextBuilder.append(currentTimeZone)
                    newTextBuilder.append("\n")
                    newText = newTextBuilder.toString()
                } else {
                    val newTextBuilder = CommonUtils.concatFiveStrings(month, " ", day, dayEnding, " ")
                    StringBuilderUtils.appendAll(newTextBuilder, year, " at ", time, " ")
                    newText = StringBuilderUtils.appendAndBuild(newTextBuilder, currentTimeZone, "\n")
                }

                comments.setText(newText)
                comments.invalidate()
                // Puts the cursor after the new stamp so typing continues below it.
                comments.setSelection(comments.text.length)
            }
            ACTION_S_A_SHOW_SEARCH -> {
                val activity = firstTarget as UniversalSearchActivity
                if (activity.filterVisible) {
                    (secondTarget as ImageView).setImageResource(R.drawable.ic_searchfilteroff)
                    activity.filterActive = true
                    activity.peopleFilter = true
                    activity.startSearch(activity.filterText)
                    activity.findViewById<FrameLayout>(R.id.universal_search_filter_radio_switch_background).visibility = View.VISIBLE
                } else {
                    (secondTarget as ImageView).setImageResource(R.drawable.ic_searchfilteron)
                    activity.filterActive = false
                    activity.findViewById<FrameLayout>(R.id.universal_search_filter_radio_switch_background).visibility =
                            View.INVISIBLE
                }
                // The flag flips after both branches, so each click alternates between turning the
                // filter on and off.
                activity.filterVisible = !activity.filterVisible
            }
            ACTION_S_A_SUBMI_ANSWER -> {
                val activity = firstTarget as TaskDisplayActivity
                if (activity.radioGroup.checkedRadioButtonId != -1) {

                    // Clicks within 1000 ms of the previous one are ignored to stop a double
                    // submission.
                    if (android.os.SystemClock.elapsedRealtime() - activity.startTime < 1000) {
                        return
                    }
                    activity.startTime = android.os.SystemClock.elapsedRealtime()

                    val submitButton = secondTarget as Button
                    // Removing the listener and the submitting flag together ensure one answer per
                    // screen, even if a click slipped past the time check.
                    submitButton.setOnClickListener(null)

                    if (!activity.completed) {
                        activity.completed = true

                        val selectedAnswer = activity.radioGroup.findViewById<RadioButton>(
                                activity.radioGroup.checkedRadioButtonId
                        )
                                .text as String

                        val achievement: AchievementData
                        val prevAchievement = activity.taskData.achievement

                        // First attempt creates a new record; the id is a random int with an "a"
                        // suffix, which is not guaranteed unique.
                        if (null == prevAchievement) {
                            achievement = AchievementData()
                            achievement.setAppClientID(activity.taskData.getAppClientID())
                            achievement.setAppEventID(activity.taskData.getAppEventID())
                            achievement.setTid(activity.taskData.id)
                            achievement.setAtmpts("1")
                            achievement.setId(Random().nextInt().toString() + "a")
                        } else {
                            achievement = prevAchievement
                            // Falls back to a single attempt when the stored count is not a number
                            var attempts = 1
                            try {
                                // Each resubmission raises the stored attempt count by one, e.g.
                                // "2" becomes "3".
                                attempts = 1 + Integer.parseInt(achievement.getAtmpts())
                            } catch (nfe: NumberFormatException) {
                                ErrorLogger.logParseError()
                            }
                            achievement.setAtmpts("" + attempts)

                        }

                        // Status "1" marks a correct answer; a wrong answer leaves the status as
                        // it was, so an earlier correct attempt still counts.
                        if (selectedAnswer == activity.taskData.correct) {
                            achievement.setStatus("1")
                        } else {
                            // Stores elapsedRealtime, which resets on reboot, so this time is only
                            // comparable within one boot.
                            activity.taskData.setFailedTime(android.os.SystemClock.elapsedRealtime().toString() + "")
                            val message = activity.labelProvider.getLabel(9) + "\n" +
                                    activity.labelProvider.getLabel(11)
                            EventBus.getDefault().post(PopupEntry(3500, message, "#fcfcfc", "#030303"))

                            activity.eventDao.updateRecord(activity.taskData)
                        }

                        val achievementDataStore: AchievementDaoHelper = activity.achievementHelper
                        try {
                            achievementDataStore.dao.createOrUpdate(achievement)
                        } catch (e1: SQLException) {
                        }

                        activity.taskData.setAchievement(achievement)
                        activity.eventDao.updateRecord(activity.taskData)

                        // Points are totalled only when the achievement has any status; each task
                        // with status "1" adds its points, and an entry whose points are null or
                        // not numeric is skipped.
                        if (StringUtils.isNotEmpty(achievement.getStatus())) {
                            var points = 0
                            val tasks = SearchFilter()
                            tasks.putCourseField("appEventID", EventScribeApplication.getAccountDetails().appEventID)

                            for (task in activity.eventDao.queryList(tasks) as List<TaskData>) {
                                // Tasks without an achievement, or not completed with status "1",
                                // add no points.
                                if (null != task.achievement && "1" == task.achievement?.status) {
                                    try {
                                        // Adding as a double then truncating drops fractions at
                                        // every step, e.g. 0 + 2.5 gives 2.
                                        points = (points + task.points!!.toDouble()).toInt()
                                    } catch (e2: Exception) {
                                    }

                                }
                            }

                        val message = Html.fromHtml(
                                activity.labelProvider.getLabel(10)
                                        .replace("XXX", "" + points)
                        )
                                .toString()
                            EventBus.getDefault().post(PopupEntry(2500, message, "#fcfcfc", "#030303"))

                        }

                        val accountDetails = EventScribeApplication.getAccountDetails()
                        val mQuizData = activity.taskData
                        val quizSync = SyncData()
                        quizSync.setDataId("" + mQuizData.id)
                        quizSync.setDataType("TaskData")

                        val postData = ArrayList<Any>()
                        postData.add(accountDetails.accountID)
                        postData.add(mQuizData.getAppEventID())
                        postData.add(mQuizData.getAppClientID())
                        postData.add(mQuizData.id)
                        postData.add(selectedAnswer)
                        // The last field is "1" for correct and "0" for wrong, matching the status
                        // rule above.
                        if (selectedAnswer == mQuizData.correct) {
                            postData.add("1")
                        } else {
                            postData.add("0")
                        }

                        val postString = TextUtils.join("@@@", postData)

                        quizSync.setPostData(postString)

                        activity.databaseHelper.saveSyncData(quizSync)

                        queueEventLoad(activity.applicationContext, activity.conference2.eventId)
                        // Queues an event reload before closing so the updated task state is
                        // fetched.
                        activity.finish()
                    }
                } else {
                    // Submitting with no answer chosen shows the labelled prompt and leaves the
                    // screen open.
                    g_2.F(
                            activity,
                            activity.labelProvider.getLabel(15),
                            activity.labelProvider.getLabel(16)
                    )
                }
            }
            ACTION_SHOW_BOOTH -> {
                val activity = firstTarget as TaskDisplayActivity
                val booth = secondTarget as BoothData
                val intent = Intent(activity, BoothDisplayActivity::class.java)

                // BoothData travels as an intent extra under "boothData", so it must be a type an
                // Intent extra accepts.
                intent.putExtra("boothData", booth)
                activity.startActivity(intent)
            }
            ACTION_LEAD_LIST_CLICK -> {
                val adapter = firstTarget as LeadListAdapter
                val lead = secondTarget as Lead
                // The adapter's subject carries the clicked lead to whoever subscribes to it.
                adapter.clickSubject.onNext(lead)
            }
            else -> {
                val exhibitorDisplayFragment = firstTarget as ExhibitorDisplayFragment

                val intentArgs = Bundle()
                // The staff id and the whole booth are passed so the staff screen needs no reload,
                // and the result returns through the fragment's launcher.
                intentArgs.putInt("boothstaffid", (secondTarget as BoothStaffItem).id)
                intentArgs.putSerializable("booth", exhibitorDisplayFragment.booth)
                val intent = ExhibitorRouter.createIntent(view.context, ActivityType.EXHIBITOR_STAFF, intentArgs)
                exhibitorDisplayFragment.resultLauncher.launch(intent)
            }
        }
    }

    companion object {
        /**
         * Ids must stay distinct; onClick matches them in the when block and sends any other value
         * to the booth staff branch.
         */
        const val ACTION_S_A_FORCE_QUIT = 0
        const val ACTION_SHOW_BOOTH = 6
        const val ACTION_SAVE_COMMENT = 2
        const val ACTION_OPEN_SOCIAL_LINK = 3
        const val ACTION_S_A_SHOW_SEARCH = 4
        const val ACTION_S_A_SUBMI_ANSWER = 5
        const val ACTION_LEAD_LIST_CLICK = 1
    }
}
