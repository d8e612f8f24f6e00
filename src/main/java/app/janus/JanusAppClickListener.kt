/*
 * Turns a tap on a list row into a background job. The row's event id is looked up by position in
 * one of the two lists in sources. That id is packed as containerEventIdExtra input and enqueued
 * as the unique work containerWork. mode chooses the list: 0 reads sources.first, while any other
 * value reads sources.second and also shows the host activity's progress dialog.
 */
package app.janus

import android.view.View
import android.widget.AdapterView
import androidx.work.ExistingWorkPolicy
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.model.WorkSpec
import androidx.work.WorkManager
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment

/**
 * position must be a valid index into the list that mode selects. The casts throw at runtime if
 * sources.second or the chosen entry is null.
 */
class JanusAppClickListener(val fragment: JanusMyAppsSearchFragment, val sources: Pair<List<JanusAppData>, List<JanusAppData?>?>, val mode: Int) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        when (mode) {
            0 -> {
                val f = fragment

                val builder = OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
                // For example, position 2 in mode 0 takes the event id from the third entry of
                // sources.first.
                val inputData = Data(hashMapOf<String, Any?>(Pair("containerEventIdExtra", ((sources.first as List<*>)[position] as JanusAppData).getEventId())))
                Data.toByteArrayInternal(inputData)
                builder.setInputData(inputData)
                // REPLACE under the fixed name means a tap before the previous job finishes
                // cancels that job, so only the newest one runs.
                WorkManager.getInstance(f.activity).enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, builder.build())
            }
            else -> {
                val f = fragment

                val builder = OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
                val inputData = Data(hashMapOf<String, Any?>(Pair("containerEventIdExtra", ((sources.second as List<*>)[position] as JanusAppData).getEventId())))
                Data.toByteArrayInternal(inputData)
                builder.setInputData(inputData)
                WorkManager.getInstance(f.activity).enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, builder.build())

                (f.activity as JanusLoadActivity?)!!.showProgressDialog()
            }
        }
    }
}
