/*
 * Implements the matcher hook the loaders call. matches parses the reply with Gson, keeps both
 * lists on this object, and runs BackgroundTask job 3 inside one DAO batch, where the task can
 * read them.
 */
package messages

import com.google.gson.Gson
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.messages.MessageData
import com.velnevio.mydefaultpname.presentations.BackgroundTask
import app.db.DatabaseHelper
import app.matcher.StringPairMatcher
import kotlin.jvm.internal.Ref

/**
 * Stores the JSON reply of the message sync: the changed messages and the ids of the messages
 * still live on the server. BackgroundTask job 3 keeps the live ones and deletes the rest.
 */
class MessageListViewModel(val conference: Conference) : StringPairMatcher {

    var messages: List<MessageData>? = null
    var ids: List<String> = emptyList()

    private class Reply(val messages: List<MessageData>?, val ids: List<String>?)

    override fun matches(alpha: String, beta: String): Boolean {
        // A reply that parses to null, such as empty text, returns false, so no store is reported.
        val reply = Gson().fromJson(alpha, Reply::class.java) ?: return false
        // Missing JSON fields become empty lists, so the task never sees null here.
        messages = reply.messages ?: emptyList()
        ids = reply.ids ?: emptyList()
        val dao: Dao<MessageData, *> =
            DatabaseHelper.getHelper(EventScribeApplication.instance).getDao(MessageData::class.java)
        // The DAO is wrapped in a Ref holder because BackgroundTask takes it in that form.
        val daoRef = Ref.ObjectRef<Dao<MessageData, *>>()
        daoRef.element = dao
        dao.callBatchTasks(BackgroundTask(3, this, daoRef))
        return true
    }
}
