/*
 * One class plays two roles, chosen by constructor. repository casts owner to LeadRepository,
 * while the bookmark members cast it to PosterDisplayActivity, so each role's members throw
 * ClassCastException in the other role. A poster's bookmark is never blocked or locked here.
 */
package usecase

import app.bookmark.Bookmarkable
import app.intents.syncInBackground
import app.util.StringUtils
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.domain.repository.velrivik.LeadRepository
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity
import com.velnevio.mydefaultpname.sync.SyncData
import sync.data.DatabaseHelper as SyncDataDao

/**
 * Built with a lead repository, the lead download step of the event sync. Built with (owner, 9),
 * the bookmark of the poster a PosterDisplayActivity shows, for its secondary menu.
 */
class LeadDownloadUseCase(@JvmField val owner: Any, @JvmField val kind: Int) : Bookmarkable {

    constructor(repository: LeadRepository) : this(repository, 0)

    val repository: LeadRepository
        get() = owner as LeadRepository

    override fun isBookmarkBlocked(): Boolean = false

    override fun isLocked(): Boolean = false

    /**
     * The poster's bookmarked value is text, read through StringUtils.isTrue.
     */
    override fun isBookmarked(): Boolean = StringUtils.isTrue((owner as PosterDisplayActivity).posterData.bookmarked)

    /** Stores the flipped flag and queues it for the server, as the poster list's bookmark does. */
    override fun toggleBookmark() {
        // The local row is updated first. The change is then stored as a SyncData record of type
        // PosterData keyed by the poster id, and that same record is handed to syncInBackground.
        with(owner as PosterDisplayActivity) {
            val account = EventScribeApplication.getAccountDetails()
            posterData.toggleBookmark(account)
            appInfoDao.updateRecord(posterData)
            val data = SyncData()
            data.setDataId(posterData.posterID)
            data.setDataType("PosterData")
            data.setPostData(posterData.getSyncPostData(account))
            SyncDataDao(this, conference2).saveSyncData(data)
            syncInBackground(this, data, null, null)
        }
    }
}
