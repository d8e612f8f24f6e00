/*
 * Runs one of twenty-three branches when used as an RxJava Action, chosen by an integer case and
 * applied to a target whose expected type depends on that case. Most branches check a command's
 * fields and throw an Exception with a user-facing message when a required string is null or empty
 * or a number is out of range. A Completable built from this action therefore completes only when
 * the checks pass. Other branches perform side effects: enqueueing a sync job, starting the
 * scanner, prefetching images, pushing a loading state or posting an event.
 */
package app.validation

import android.os.Build
import android.text.TextUtils
import androidx.work.Constraints
import androidx.work.ContentUriTriggers
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import app.pages.PageFetcher
import app.prefetch.ImagePrefetcher
import app.ui.callbacks.DelegatingCallback
import org.greenrobot.eventbus.EventBus
import androidx.work.OneTimeWorkRequest
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadNotesSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadProfileSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadQuestionsSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadRatingSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadScannedSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadTagsSyncWorker
import result.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity
import com.velnevio.mydefaultpname.container.ContainerLaunchTarget
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.log.ErrorLogger
import app.velrivik.command.ArchiveLeadCommand
import app.velrivik.command.ClearLeadNotesCommand
import app.velrivik.command.DeleteLeadCommand
import app.velrivik.command.FilterLeadListCommand
import app.velrivik.command.FilterLeadsByTextCommand
import app.velrivik.command.MarkLeadDeletedCommand
import app.velrivik.command.RegisterDeviceCommand
import app.velrivik.command.RemoveLeadCommand
import app.velrivik.command.SaveActionTagsCommand
import app.velrivik.command.SaveAnswerCommand
import app.velrivik.command.SaveLeadCommand
import app.velrivik.command.SaveLeadNotesCommand
import app.velrivik.command.SaveLeadScanCommand
import app.velrivik.command.SetLeadStatusCommand
import app.velrivik.command.UnregisterDeviceCommand
import app.velrivik.command.UpdateLeadCommand
import androidx.work.WorkManager
/**
 * The target is typed Any? and cast per case, so callers must pair each case number with the
 * matching target type. For example, StateValidator pairs itself with case 0.
 */
class LeadValidator(
        val target: Any?,
        val validationCase: Int
) : Action {
    @Throws(Exception::class)
    override fun run() {
        when (validationCase) {
            0 -> {
                val stateValidator = target as StateValidator
                // Both null and empty are rejected. The message is read from the application's
                // string resources, so it follows the device locale.
                if (stateValidator.stateName.isNullOrEmpty()) {
                    throw Exception(EventScribeApplication.instance
                        .getString(R.string.state_unavailable_for_selected_country))
                }
            }

            1 -> {
                val pageFetcher = target as PageFetcher
                // isDigitsOnly runs first so toInt only sees digits. "12" passes, while "0" or
                // "abc" throws "Invalid Number". An empty page passes isDigitsOnly but then makes
                // toInt throw NumberFormatException. A digit string beyond Int range does the same
                // instead of producing this message.
                if (!(TextUtils.isDigitsOnly(pageFetcher.page) && pageFetcher.page.toInt() > 0)) {
                    throw Exception("Invalid Number")
                }
            }

            2 -> {
                val workerType = target as VelmeLorWorker.VelmeLorWorkerType
                // Identifiers are read from global app and account state when run() executes. The
                // job therefore carries the values current at that moment, not those present when
                // the action was created.
                val eventId = EventScribeApplication.getAppInfo().eventID
                val clientId = EventScribeApplication.getAppInfo().clientID
                val exhibitorId = EventScribeApplication.getAccountDetails()
                    .leadJsonObject
                    .getExhibitorSettings()
                    .getExhibitorId()
                val accountId = EventScribeApplication.getAccountDetails().getAccountID()
                val staffId = EventScribeApplication.getAccountDetails()
                    .leadJsonObject
                    .getExhibitorSettings()
                    .getStaffId()

                // These five keys and values become the worker's input data.
                val data =
                    Data(hashMapOf<String, Any?>(
                        "eventId" to eventId,
                        "clientId" to clientId,
                        "accountId" to accountId,
                        "exhibitorId" to exhibitorId,
                        "staffId" to staffId
                    ))
                // The constructed Data is passed through Data.toByteArrayInternal before use as work input.
                Data.toByteArrayInternal(data)

                // Create a Constraints object that defines when the task should run
                val contentUris: MutableSet<ContentUriTriggers.Trigger> =
                    mutableSetOf()
                val networkType = NetworkType.CONNECTED
                // The trigger set starts empty, so on every API level the loop below adds nothing.
                // The only constraint in effect is a connected network.
                val contentUriTriggers: Set<ContentUriTriggers.Trigger> =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) contentUris.toSet() else emptySet()
                val constraintsBuilder = Constraints.Builder().setRequiredNetworkType(networkType)
                contentUriTriggers.forEach { constraintsBuilder.addContentUriTrigger(it.uri, it.shouldTriggerForDescendants()) }
                val constraints = constraintsBuilder.build()

                // The scanned-lead worker and name are the defaults. Any worker type not matched
                // below still enqueues the scanned-lead sync.
                var workBuilder = OneTimeWorkRequest.Builder(LeadScannedSyncWorker::class.java)
                var workName = "LeadScannedSyncWorker"
                if (workerType == VelmeLorWorker.VelmeLorWorkerType.SCANNED_LEAD) {
                    workName = "LeadScannedSyncWorker"
                    workBuilder = OneTimeWorkRequest.Builder(LeadScannedSyncWorker::class.java)
                } else if (workerType == VelmeLorWorker.VelmeLorWorkerType.RATING) {
                    workName = "LeadRatingSyncWorker"
                    workBuilder = OneTimeWorkRequest.Builder(LeadRatingSyncWorker::class.java)
                } else if (workerType == VelmeLorWorker.VelmeLorWorkerType.NOTES) {
                    workName = "LeadNotesSyncWorker"
                    workBuilder = OneTimeWorkRequest.Builder(LeadNotesSyncWorker::class.java)
                } else if (workerType == VelmeLorWorker.VelmeLorWorkerType.LEAD_EDIT) {
                    workName = "LeadProfileSyncWorker"
                    workBuilder = OneTimeWorkRequest.Builder(LeadProfileSyncWorker::class.java)
                } else if (workerType == VelmeLorWorker.VelmeLorWorkerType.TAGS) {
                    workName = "LeadTagsSyncWorker"
                    workBuilder = OneTimeWorkRequest.Builder(LeadTagsSyncWorker::class.java)
                } else if (workerType == VelmeLorWorker.VelmeLorWorkerType.QUESTIONS) {
                    workName = "LeadQuestionsSyncWorker"
                    workBuilder = OneTimeWorkRequest.Builder(LeadQuestionsSyncWorker::class.java)
                }
                workBuilder.setConstraints(constraints)
                workBuilder.setInputData(data)
                val workRequest = workBuilder.build()

                // Unique work uses KEEP: while uncompleted work with the same name exists, this
                // request is dropped. Repeated triggers of one worker type collapse into one
                // pending sync, while different types run independently.
                WorkManager.getInstance(EventScribeApplication.instance)
                    .enqueueUniqueWork(workName,
                        ExistingWorkPolicy.KEEP, workRequest)

                "Lead Sync enqueued for $workName"
                ErrorLogger.error()
            }

            3 -> {
                val leadValidator = target as LeadScannerActivity
                // Delegates straight to the activity without any checks.
                leadValidator.startScanner()
            }

            4 -> {
                val imagePrefetcher = target as ImagePrefetcher
                imagePrefetcher.prefetchForKind()
            }

            5 -> {
                // The callback's delegate must be a BehaviorSubject, and !! turns a null delegate
                // into a NullPointerException. A BehaviorSubject replays its latest value, so both
                // current and later subscribers see this LOADING state with no data or error.
                val subject = (target as DelegatingCallback).delegate as BehaviorSubject<Result>?
                subject!!.onNext(Result(Result.Status.LOADING, null, null))
            }

            6 -> {
                // The target itself is the event posted on the default EventBus, delivered to
                // subscribers of ContainerLaunchTarget.
                EventBus.getDefault().post(target as ContainerLaunchTarget)
            }

            7 -> {
                // Both fields are required. filterBy is checked first, so when both are empty only
                // the category message is reported.
                val command = target as FilterLeadListCommand
                if (command.filterBy.isNullOrEmpty()) {
                    throw Exception("Filter Category cannot be empty")
                }
                if (command.filterText.isNullOrEmpty()) {
                    throw Exception("Selected Category name cannot be empty")
                }
            }

            8 -> {
                // Only the category is required here; the filter text may be empty.
                val filterLeadsByTextCommand = target as FilterLeadsByTextCommand
                if (filterLeadsByTextCommand.filterBy.isNullOrEmpty()) {
                    throw Exception("Filter Category cannot be empty")
                }
            }

            9 -> {
                // Cases 9 to 13 share one rule, a non-null, non-empty leadAccountId, and differ
                // only in their message text.
                val deleteLeadCommand = target as DeleteLeadCommand
                if (deleteLeadCommand.leadAccountId.isNullOrEmpty()) {
                    throw Exception("leadAccountId cannot be empty")
                }
            }

            10 -> {
                val markLeadDeletedCommand = target as MarkLeadDeletedCommand
                if (markLeadDeletedCommand.leadAccountId.isNullOrEmpty()) {
                    throw Exception("Invalid lead id")
                }
            }

            11 -> {
                val clearLeadNotesCommand = target as ClearLeadNotesCommand
                if (clearLeadNotesCommand.leadAccountId.isNullOrEmpty()) {
                    throw Exception("leadAccountId cannot be empty")
                }
            }

            12 -> {
                val archiveLeadCommand = target as ArchiveLeadCommand
                if (archiveLeadCommand.leadAccountId.isNullOrEmpty()) {
                    throw Exception("leadAccountId cannot be empty")
                }
            }

            13 -> {
                val removeLeadCommand = target as RemoveLeadCommand
                if (removeLeadCommand.leadAccountId.isNullOrEmpty()) {
                    throw Exception("Get Lead parameters cannot be empty")
                }
            }

            14 -> {
                val registerDeviceCommand = target as RegisterDeviceCommand
                // Both device fields must be non-null and non-empty, with the GUID checked first.
                if (registerDeviceCommand.deviceGuid.isNullOrEmpty()) {
                    throw Exception("Invalid device Guid")
                }
                if (registerDeviceCommand.deviceName.isNullOrEmpty()) {
                    throw Exception("Invalid device Guid")
                }
            }

            15 -> {
                // Checks run in a fixed order and stop at the first failure. String fields must be
                // non-empty and numeric fields strictly positive, so zero fails. For example, an
                // empty eventId together with eventNumber 0 reports only "Invalid eventId".
                val saveLeadScanCommand = target as SaveLeadScanCommand
                if (saveLeadScanCommand.eventId.isNullOrEmpty()) {
                    throw Exception("Invalid eventId")
                }
                if (saveLeadScanCommand.eventNumber <= 0) {
                    throw Exception("Invalid exhibitorId")
                }
                if (saveLeadScanCommand.accountId.isNullOrEmpty()) {
                    throw Exception("Invalid accountId")
                }
                if (saveLeadScanCommand.accountNumber <= 0) {
                    throw Exception("Invalid staffId")
                }
                if (saveLeadScanCommand.deviceGuid.isNullOrEmpty()) {
                    throw Exception("Invalid deviceGuid")
                }
                if (saveLeadScanCommand.deviceName.isNullOrEmpty()) {
                    throw Exception("Invalid deviceName")
                }
                if (saveLeadScanCommand.clientNumber <= 0) {
                    throw Exception("Invalid leadAccountId")
                }
                if (saveLeadScanCommand.leadNumber <= 0) {
                    throw Exception("Invalid licenseId")
                }
                if (saveLeadScanCommand.leadGuid.isNullOrEmpty()) {
                    throw Exception("Invalid leadGuid")
                }
                if (saveLeadScanCommand.leadDateScanned.isNullOrEmpty()) {
                    throw Exception("Invalid leadDateScanned")
                }
            }

            16 -> {
                val unregisterDeviceCommand = target as UnregisterDeviceCommand
                // This applies the same two device-field checks as registration, in the same
                // order.
                if (unregisterDeviceCommand.deviceGuid.isNullOrEmpty()) {
                    throw Exception("Invalid device Guid")
                }
                if (unregisterDeviceCommand.deviceName.isNullOrEmpty()) {
                    throw Exception("Invalid device Guid")
                }
            }

            17 -> {
                val saveAnswerCommand = target as SaveAnswerCommand
                // The lead id is checked before the answer JSON. The JSON is only tested for
                // emptiness, not parsed.
                if (saveAnswerCommand.leadAccountId.isNullOrEmpty()) {
                    throw Exception("Invalid lead id")
                }

                if (saveAnswerCommand.answerJson.isNullOrEmpty()) {
                    throw Exception("answerJson can not be empty")
                }
            }

            18 -> {
                val setLeadStatusCommand = target as SetLeadStatusCommand
                // A status code of 0 is accepted and only negative values fail. This check runs
                // before the lead id check.
                if (setLeadStatusCommand.statusCode < 0) {
                    throw Exception("Invalid ratings")
                }
                if (setLeadStatusCommand.leadAccountId.isNullOrEmpty()) {
                    throw Exception("Invalid lead id")
                }
            }

            19 -> {
                val saveLeadCommand = target as SaveLeadCommand
                // The first name is checked before the last name. A whitespace-only name such as "
                // " passes, because isNullOrEmpty does not trim.
                if (saveLeadCommand.lead.fn.isNullOrEmpty()) {
                    throw Exception("Enter First Name")
                }
                if (saveLeadCommand.lead.ln.isNullOrEmpty()) {
                    throw Exception("Enter Last Name")
                }
            }

            20 -> {
                val saveActionTagsCommand = target as SaveActionTagsCommand
                // This uses isEmpty instead of isNullOrEmpty, so only an empty string is rejected;
                // an id of " " passes.
                if (saveActionTagsCommand.leadAccountId.isEmpty()) {
                    throw Exception("Invalid lead id")
                }
            }

            21 -> {
                val updateLeadCommand = target as UpdateLeadCommand
                // The name rules are the same as in case 19.
                if (updateLeadCommand.lead.fn.isNullOrEmpty()) {
                    throw Exception("Enter First Name")
                }
                if (updateLeadCommand.lead.ln.isNullOrEmpty()) {
                    throw Exception("Enter Last Name")
                }
            }

            else -> {
                // Every case number not listed above ends here, not only 22, and must carry a
                // SaveLeadNotesCommand target.
                val saveLeadNotesCommand = target as SaveLeadNotesCommand
                if (saveLeadNotesCommand.leadAccountId.isEmpty()) {
                    throw Exception("Invalid lead id")
                }

            }
        }
    }
}
