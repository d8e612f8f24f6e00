/*
 * Parsing only serves as the trigger, because startDocument does all the work itself. It fetches
 * the JSON, and for each listed poster it updates the matching rows. A poster with no matching row
 * changes nothing.
 */
package assets

import android.content.Context
import app.db.DatabaseHelper
import com.google.gson.Gson
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.SelectArg
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.audio.PosterAudioData
import org.xml.sax.helpers.DefaultHandler
import java.net.URL

/**
 * Loader of the poster assets feed. The feed is JSON, so it is read from [url] itself when the
 * document starts; the audio and caption assets of each listed poster are stored on the poster
 * rows whose harvester presentation id matches.
 */
class UrlLoader(private val context: Context, private val url: URL) : DefaultHandler() {

    override fun startDocument() {
        // The feed is read over the network at startDocument, and an empty body that Gson turns
        // into null stops without any update.
        val data = Gson().fromJson(url.readText(Charsets.UTF_8), PosterAudioData::class.java) ?: return
        @Suppress("UNCHECKED_CAST")
        val dao = DatabaseHelper.getHelper(context).getDao(PosterData::class.java) as Dao<PosterData, *>
        for (poster in data.posters) {
            val query = dao.queryBuilder()
            // The harvester id is compared as a string through a bound argument.
            query.where().eq("posterHarvesterPID", SelectArg(poster.presHarvId.toString()))
            for (row in query.query()) {
                // Every matching row gets the poster's assets and is updated on its own.
                row.posterAudio = poster.assets
                dao.update(row)
            }
        }
    }
}
