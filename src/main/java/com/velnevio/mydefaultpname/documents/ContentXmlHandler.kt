/*
 * Turns an event feed, delivered as SAX callbacks, into database rows for one conference.
 * startDocument gives the handler empty items and subItems lists. startElement opens a fresh
 * parent or child record, and for every kind except poster presenters it stamps the record with
 * the conference's client and event IDs. endElement fills the open record from the element text
 * and appends each finished record to its list. At the feed's closing root tag the lists are
 * written through ORMLite DAOs, and for presentations and poster presenters the stored rows
 * missing from the feed are deleted. The shared flags inItem and inSubItem decide which record a
 * field tag belongs to.
 */
package com.velnevio.mydefaultpname.documents

import android.content.Context
import android.os.Build
import android.text.Html
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData
import com.velnevio.mydefaultpname.presentations.BackgroundTask
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.PresentationRepository
import com.velnevio.mydefaultpname.presentations.PresentationSaveTask
import com.velnevio.mydefaultpname.presenters.PosterPresenterDao
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleDao
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData
import com.velnevio.mydefaultpname.sponsors.SponsorData
import com.velnevio.mydefaultpname.surveys.SurveyData
import com.velnevio.mydefaultpname.surveys.questions.QuestionData
import app.db.DatabaseHelper
import app.db.SearchFilter
import app.dao.EventEntityDao
import sponsors.SponsorSaveTask
import documents.DocumentSaveTask
import com.j256.ormlite.dao.Dao
import xml.BaseXmlHandler
import app.helpers.DeviceInfo
import java.io.Serializable
import java.sql.SQLException
import org.xml.sax.Attributes

/**
 * SAX handler for event feeds. [parseKind] selects the feed: 0 documents and their assets,
 * 1 presentations and sponsors, 2 poster presenters and their schedules, any other value surveys and questions.
 */
class ContentXmlHandler(
    context: Context,
    conference: Conference,
    val parseKind: Int
) : BaseXmlHandler(context, conference) {

    /**
     * The parent record being filled: DocumentData, PresentationData, PosterPresenterData or
     * SurveyData, depending on parseKind. Each parent start tag replaces it, and the casts in
     * endElement assume it holds the type that parseKind's start branch created.
     */
    var currentItem: Serializable? = null
    /**
     * The child record being filled: DocumentAssetData, SponsorData, PosterPresenterScheduleData
     * or QuestionData. For documents and surveys, currentItem is read while this record is open,
     * so children must sit inside their parent in the feed.
     */
    var currentSubItem: Serializable? = null

    /**
     * Set when a parent tag opens and cleared when it closes. Together with inSubItem, endElement
     * uses it to send a field tag to currentItem, to currentSubItem, or to neither record.
     */
    var inItem = false
    /**
     * Set while a child record is open, or while the assets wrapper is open for documents. The
     * order of the checks differs by kind. Presentations and presenters test inItem first, and
     * surveys test inSubItem first. Documents look at inSubItem only once inItem is true.
     */
    var inSubItem = false

    /**
     * Finished parent records, in feed order. startDocument creates this list, so the items!!
     * calls in endElement need startDocument to have run first, which a SAX parser does at the
     * start of each document.
     */
    var items: ArrayList<Any?>? = null
    /**
     * Finished child records. When the root tag closes they are written after the parents.
     */
    var subItems: ArrayList<Any?>? = null

    /**
     * Each branch calls the base startDocument and then creates new empty lists, so a handler
     * reused for a second parse does not save the records from the first one again. Kinds other
     * than 0 also install a new StringBuffer. Kind 0 keeps the buffer it already has.
     */
    override fun startDocument() {

        when (parseKind) {
            0 -> {
                super.startDocument()

                items = java.util.ArrayList()
                subItems = java.util.ArrayList()
            }
            1 -> {
                super.startDocument()

                // A fresh buffer here means no text left over from an earlier parse can be
                // prefixed to the first element's text.
                buffer = StringBuffer()
                items = java.util.ArrayList()
                subItems = java.util.ArrayList()
            }
            2 -> {
                super.startDocument()

                buffer = StringBuffer()
                items = java.util.ArrayList()
                subItems = java.util.ArrayList()
            }
            else -> {
                super.startDocument()

                buffer = StringBuffer()
                items = java.util.ArrayList()
                subItems = java.util.ArrayList()
            }
        }
    }

    /**
     * Does most of the handler's work. It reads and clears the element text, then either stores
     * that text in a field, closes a record, or, on the root's closing tag, writes everything to
     * the database. parseKind picks the branch, and the tag name picks the step inside it.
     */
    override fun endElement(uri: String, localName: String, qName: String) {

        when (parseKind) {
            0 -> {
                // The text is read and the buffer emptied at every end tag, wrapper tags included,
                // so each element starts from empty text. Without this reset, a field would also
                // carry the text of the elements closed before it.
                val value = buffer.toString()
                buffer.setLength(0)

                // The root's closing tag: by now every document and asset is in the lists, so
                // documents are written first and then assets.
                if (localName == "documentInformation") {
                    DatabaseHelper.getHelper(EventScribeApplication.instance)
                    val dbHelper = DatabaseHelper.getHelper(
                        context
                    )
                    // DocumentData DAO keyed by its String id. The cast is unchecked because
                    // getDao returns a more general DAO type.
                    @Suppress("UNCHECKED_CAST")
                    val documentDao: Dao<DocumentData, String> = dbHelper.getDao(DocumentData::class.java) as Dao<DocumentData, String>

                    // For each parsed document, the stored row with the same id is loaded first.
                    // copyLocalData then brings whatever it carries from that row into the feed
                    // object, and createOrUpdate replaces the row. Example: feed document 7 with a
                    // stored row 7 takes row 7's local data and then overwrites it. Feed document
                    // 9, with no stored row, is simply inserted.
                    for (item in items!!) {
                        val doc = item as DocumentData
                        val documentID = doc.id
                        var updateDoc: DocumentData? = null
                        // An SQLException on lookup leaves updateDoc null, so the document is
                        // still written, only without local data.
                        try {
                            updateDoc = documentDao.queryForId(documentID)
                        } catch (e: SQLException) {

                        }
                        if (updateDoc != null) {
                            doc.copyLocalData(updateDoc)
                        }
                        // A failing write is caught and ignored. The loop goes on with the next
                        // document, and no error reaches the parser.
                        try {
                            documentDao.createOrUpdate(doc)
                        } catch (e: SQLException) {

                        }
                    }

                    DatabaseHelper.getHelper(EventScribeApplication.instance)
                    val assetDbHelper = DatabaseHelper.getHelper(
                        context
                    )
                    @Suppress("UNCHECKED_CAST")
                    val assetDao: Dao<DocumentAssetData, String> = assetDbHelper.getDao(DocumentAssetData::class.java) as Dao<DocumentAssetData, String>

                    // Assets follow the same load, copy and write steps as documents, keyed by
                    // asset id. They are written only after every document has been tried.
                    for (subItem in subItems!!) {
                        val subData = subItem as DocumentAssetData
                        val assetID = subData.id
                        var updateSubData: DocumentAssetData? = null
                        try {
                            updateSubData = assetDao.queryForId(assetID)
                        } catch (e: SQLException) {

                        }
                        if (updateSubData != null) {
                            subData.copyLocalData(updateSubData)
                        }

                        try {
                            assetDao.createOrUpdate(subData)
                        } catch (e: SQLException) {

                        }
                    }
                } else if (localName == "document") {
                    // Closing a document stops fields from being routed to it and appends it to
                    // items. It stays in currentItem until the next document tag opens.
                    inItem = false
                    items!!.add(currentItem as DocumentData?)
                } else if (localName == "assets") {
                    // Closing the assets wrapper sends field tags back to the document. An asset's
                    // own closing tag leaves inSubItem set, so only this wrapper tag clears it.
                    inSubItem = false
                } else if (localName == "asset") {
                    // The appended asset already holds its documentId and conference IDs, which
                    // were set when its start tag opened.
                    subItems!!.add(currentSubItem as DocumentAssetData?)
                } else if (inItem) {
                    // For the named setters below, the field text is passed through
                    // DeviceInfo.decodeBase64. The setProperty fallbacks receive the raw text in
                    // value instead.
                    val data = DeviceInfo.decodeBase64(value)
                    if (inSubItem) {
                        if (localName == "id") {
                            (currentSubItem as DocumentAssetData?)!!.id = data
                        } else if (localName == "order") {
                            (currentSubItem as DocumentAssetData?)!!.order = data
                        } else if (localName == "type") {
                            (currentSubItem as DocumentAssetData?)!!.type = data
                        } else if (localName == "url") {
                            (currentSubItem as DocumentAssetData?)!!.url = data
                        } else if (localName == "status") {
                            (currentSubItem as DocumentAssetData?)!!.status = data
                        } else if (localName == "label") {
                            (currentSubItem as DocumentAssetData?)!!.label = data
                        } else if (localName == "shareState") {
                            (currentSubItem as DocumentAssetData?)!!.shareState = data
                        } else if (localName == "colorFg") {
                            (currentSubItem as DocumentAssetData?)!!.foregroundColor = data
                        } else if (localName == "colorBg") {
                            (currentSubItem as DocumentAssetData?)!!.backgroundColor = data
                        } else if (localName == "trackerID") {
                            (currentSubItem as DocumentAssetData?)!!.trackerId = data
                        } else if (localName == "externalLink") {
                            (currentSubItem as DocumentAssetData?)!!.setIsExternalLink(data)
                        } else {
                            // Tags not listed above are kept through setProperty, so new feed
                            // fields are not simply dropped.
                            setProperty(
                                currentSubItem as DocumentAssetData?,
                                localName, value
                            )
                        }
                    } else {

                        // Document fields are reached only while inSubItem is false, that is,
                        // outside the assets wrapper.
                        if (localName == "id") {
                            (currentItem as DocumentData?)!!.id = data
                        } else if (localName == "title") {
                            (currentItem as DocumentData?)!!.title = data
                        } else if (localName == "details") {
                            (currentItem as DocumentData?)!!.details = data
                        } else if (localName == "buildCode") {
                            (currentItem as DocumentData?)!!.buildCode = data
                        } else if (localName == "group") {
                            (currentItem as DocumentData?)!!.group = data
                        } else if (localName == "order") {
                            (currentItem as DocumentData?)!!.order = data
                        } else if (localName == "status") {
                            (currentItem as DocumentData?)!!.status = data
                        } else if (localName == "colorFg") {
                            (currentItem as DocumentData?)!!.foregroundColor = data
                        } else if (localName == "colorBg") {
                            (currentItem as DocumentData?)!!.backgroundColor = data
                        } else if (localName == "colorText") {
                            (currentItem as DocumentData?)!!.textColor = data
                        } else if (localName == "colorGroupFg") {
                            (currentItem as DocumentData?)!!.groupForegroundColor = data
                        } else if (localName == "colorGroupBg") {
                            (currentItem as DocumentData?)!!.groupBackgroundColor = data
                        } else if (localName == "shortTitle") {
                            (currentItem as DocumentData?)!!.shortTitle = data
                        } else if (localName == "trackerID") {
                            (currentItem as DocumentData?)!!.trackerId = data
                        } else if (localName == "assets") {
                            inSubItem = true
                        } else {
                            // Unlisted document tags go to setProperty with the undecoded text,
                            // unlike the named fields above.
                            setProperty(currentItem as DocumentData?, localName, value)
                        }
                    }
                }

            }
            // Presentations, with sponsors as the child records. As in kind 0, the element text is
            // read and cleared at every end tag.
            1 -> {

                val data = buffer.toString()
                buffer.setLength(0)

                // The root's closing tag. Stale presentations are removed first, then the feed's
                // presentations are saved, and finally sponsors are replaced.
                if (localName == "eventInformation") {

                    // Delete the presentations stored for this event that are no longer in the feed,
                    // starting with a list of all the presentation IDs in the feed.
                    val repo = PresentationRepository(context, conference)
                    val presentations = items

                    // The IDs of every feed presentation form the keep-list for the delete below.
                    // Example: stored rows A, B and C for this client and event, with feed IDs A
                    // and C, give a query that matches only B, so B is deleted.
                    val presentationIds: MutableList<String?> = java.util.ArrayList<String?>()
                    for (temp in presentations!!) {
                        presentationIds.add((temp as PresentationData).id)
                    }

                    // The delete is limited to rows whose appClientID and appEventID match this
                    // conference. An SQLException anywhere in the block skips the delete, and the
                    // save below still runs.
                    try {
                        val deleteBuilder =
                            repo.dao.queryBuilder()
                        deleteBuilder.where().eq("appClientID", repo.conference.clientId).and()
                            .eq("appEventID", repo.conference.eventId).and()
                            .notIn("presentationID", presentationIds)
                        val preparedDelete =
                            deleteBuilder.prepare()
                        // Stale rows are first fetched with the prepared query and then deleted as
                        // a list.
                        val stalePresentations =
                            repo.dao.query(preparedDelete)
                        repo.dao.delete(stalePresentations)
                    } catch (e: SQLException) {
                    }

                    // Batch save following the removal.
                    val pList = items

                    // callBatchTasks runs PresentationSaveTask as one batch through the
                    // repository's DAO. Any exception is caught and dropped, and the sponsor step
                    // still runs afterwards.
                    try {
                        repo.dao.callBatchTasks(
                            PresentationSaveTask(
                                repo,
                                pList as ArrayList<PresentationData>
                            )
                        )
                    } catch (e: Exception) {
                    }

                    // Sponsors are replaced as a whole: every stored row matching this event's
                    // appEventID is deleted, then all feed sponsors are saved. The filter uses
                    // only the event ID, not the client ID.
                    val sponsorDao = EventEntityDao(
                        context,
                        18
                    )
                    val spWhere = SearchFilter()
                    spWhere.putCourseField("appEventID", conference.eventId)
                    sponsorDao.deleteMatching(spWhere)

                    // deleteMatching has already run, so if this batch save throws, the exception
                    // is swallowed and the event is left with none of its sponsors stored.
                    try {
                        sponsorDao.dao!!
                            .callBatchTasks(
                                SponsorSaveTask(
                                    sponsorDao,
                                    subItems as ArrayList<SponsorData>
                                )
                            )
                    } catch (e: Exception) {
                    }
                } else if (localName == "presentationData") {
                    // Closing a presentation clears inItem. inItem is tested before inSubItem
                    // below, so it must be false again before any sponsor field can reach
                    // currentSubItem.
                    inItem = false
                    val temp = currentItem as PresentationData?
                    items!!.add(temp)
                } else if (localName == "sponsor") {
                    // Closing a sponsor clears inSubItem and appends the sponsor. Sponsors have no
                    // wrapper tag, so the sponsor tag itself opens and closes routing.
                    inSubItem = false
                    val temp = currentSubItem as SponsorData?
                    subItems!!.add(temp)
                } else {

                    // Decoded once for every tag that reaches this branch, including tags that end
                    // up stored nowhere.
                    val cleanedBuffer = DeviceInfo.decodeBase64(data)

                    // Presentation fields take priority over sponsor fields because this check
                    // comes first.
                    if (inItem) {
                        val currentPresentation = currentItem as PresentationData

                        if (localName == "id") {
                            currentPresentation.id = cleanedBuffer
                        } else if (localName == "changeToken") {
                            currentPresentation.changeToken = cleanedBuffer
                        } else if (localName == "number") {
                            currentPresentation.number = cleanedBuffer
                        } else if (localName == "room") {
                            currentPresentation.room = cleanedBuffer
                        } else if (localName == "title") {
                            // The decoded title goes through Html.fromHtml and toString, so markup
                            // and entities become plain text; for example, &amp; becomes &. On API
                            // 24 and above the two-argument form is used with flag 0, the legacy
                            // mode, and older versions use the one-argument form.
                            @Suppress("DEPRECATION")
                            currentPresentation.title =
                                (if (Build.VERSION.SDK_INT >= 24) {
                                    Html.fromHtml(cleanedBuffer, 0)
                                } else {
                                    Html.fromHtml(cleanedBuffer)
                                }).toString()
                        } else if (localName == "notes") {
                            currentPresentation.notes = cleanedBuffer
                        } else if (localName == "date") {
                            currentPresentation.date = cleanedBuffer
                        } else if (localName == "start") {
                            currentPresentation.start = cleanedBuffer
                        } else if (localName == "end") {
                            currentPresentation.end = cleanedBuffer
                        } else if (localName == "abstract") {
                            currentPresentation.abstract = cleanedBuffer
                        } else if (localName == "presentationAbstractTextShort") {
                            currentPresentation.presentationAbstractTextShort = cleanedBuffer
                        } else if (localName == "presentationKeywords") {
                            currentPresentation.presentationKeywords = cleanedBuffer
                        } else if (localName == "presentationLearningObjectives") {
                            currentPresentation.presentationLearningObjectives = cleanedBuffer
                        } else if (localName == "presentationTargetAudience") {
                            currentPresentation.presentationTargetAudience = cleanedBuffer
                        } else if (localName == "presentationAuthors") {
                            currentPresentation.presentationAuthors = cleanedBuffer
                        } else if (localName == "slideCount") {
                            currentPresentation.slideCount = cleanedBuffer
                        } else if (localName == "updatedSlideCount") {
                            currentPresentation.updatedSlideCount = cleanedBuffer
                        } else if (localName == "courseName") {
                            currentPresentation.courseName = cleanedBuffer
                        } else if (localName == "trackName") {
                            currentPresentation.trackName = cleanedBuffer
                        } else if (localName == "sessionNumber") {
                            currentPresentation.sessionNumber = cleanedBuffer
                        } else if (localName == "sessionName") {
                            // sessionName gets the same HTML-to-text conversion as title.
                            @Suppress("DEPRECATION")
                            currentPresentation.sessionName =
                                (if (Build.VERSION.SDK_INT >= 24) {
                                    Html.fromHtml(cleanedBuffer, 0)
                                } else {
                                    Html.fromHtml(cleanedBuffer)
                                }).toString()
                        } else if (localName == "startUNIX") {
                            currentPresentation.startUNIX = cleanedBuffer
                        } else if (localName == "slidesChangeToken") {
                            currentPresentation.slidesChangeToken = cleanedBuffer
                        } else if (localName == "scheduleCode") {
                            // A scheduleCode of M is stored as P. Any other value is stored as
                            // decoded. Example: M becomes P, and X stays X.
                            var temp = cleanedBuffer
                            if ("M" == cleanedBuffer) {
                                temp = "P"
                            }
                            currentPresentation.scheduleCode = temp
                        } else if (localName == "scheduleCode2") {
                            currentPresentation.scheduleCode2 = cleanedBuffer
                        } else if (localName == "scheduleCode3") {
                            currentPresentation.scheduleCode3 = cleanedBuffer
                        } else if (localName == "PresentationSynchStamp") {
                            currentPresentation.presentationSynchStamp = cleanedBuffer
                        } else if (localName == "bookmarked") {
                            currentPresentation.bookmarked = cleanedBuffer
                        } else if (localName == "blockFav") {
                            currentPresentation.blockFav = cleanedBuffer
                        } else if (localName == "size") {
                            currentPresentation.size = cleanedBuffer
                        } else if (localName == "updatedSize") {
                            currentPresentation.updatedSize = cleanedBuffer
                        } else if (localName == "pdf") {
                            currentPresentation.pdf = cleanedBuffer
                        } else if (localName == "authorsDisplay") {
                            currentPresentation.authorsDisplay = cleanedBuffer
                        } else if (localName == "mp3Segs") {
                            currentPresentation.mp3Segs = cleanedBuffer
                        } else if (localName == "updatedMp3Segs") {
                            currentPresentation.updatedMp3Segs = cleanedBuffer
                        } else if (localName == "sessionID") {
                            currentPresentation.sessionID = cleanedBuffer
                        } else if (localName == "endUNIX") {
                            currentPresentation.endUNIX = cleanedBuffer
                        } else if (localName == "isPortraitImage") {
                            // The isPortraitImage tag fills portraitImage.
                            currentPresentation.portraitImage = cleanedBuffer
                        } else if (localName == "harvPID") {
                            currentPresentation.harvPID = cleanedBuffer
                        } else if (localName == "tempSpaceUsed") {
                            currentPresentation.tempSpaceUsed = cleanedBuffer
                        } else if (localName == "slidesUnixStamp") {
                            currentPresentation.slidesUnixStamp = cleanedBuffer
                        } else if (localName == "buttons") {
                            currentPresentation.buttons = cleanedBuffer
                        } else if (localName == "presenters") {
                            currentPresentation.presenters = cleanedBuffer
                        } else if (localName == "titleSorting") {
                            currentPresentation.titleSorting = cleanedBuffer
                        } else if (localName == "urlVideo") {
                            currentPresentation.urlVideo = cleanedBuffer
                        } else if (localName == "urlEval") {
                            currentPresentation.urlEval = cleanedBuffer
                        } else if (localName == "urlOther") {
                            currentPresentation.urlOther = cleanedBuffer
                        } else if (localName == "urlLivestream") {
                            // The urlLivestream tag fills urlLiveStream. The tag and the property
                            // differ only in case.
                            currentPresentation.urlLiveStream = cleanedBuffer
                        } else if (localName == "aal") {
                            currentPresentation.aal = cleanedBuffer
                        } else if (localName == "timeDisplay") {
                            currentPresentation.timeDisplay = cleanedBuffer
                        } else if (localName == "sID") {
                            currentPresentation.sid = cleanedBuffer
                        } else if (localName == "customPresValues") {
                            currentPresentation.customPresValues = cleanedBuffer
                        } else if (localName == "sessionStartUnix") {
                            currentPresentation.sessionStartUnix = cleanedBuffer
                        } else if (localName == "sessionEndUnix") {
                            currentPresentation.sessionEndUnix = cleanedBuffer
                        } else if (localName == "sessionStart") {
                            currentPresentation.sessionStart = cleanedBuffer
                        } else if (localName == "sessionEnd") {
                            currentPresentation.sessionEnd = cleanedBuffer
                        } else if (localName == "numberSorting") {
                            currentPresentation.numberSorting = cleanedBuffer
                        } else if (localName == "trackBG") {
                            currentPresentation.trackBG = cleanedBuffer
                        } else if (localName == "trackFG") {
                            currentPresentation.trackFG = cleanedBuffer
                        } else if (localName == "badges") {
                            currentPresentation.badges = cleanedBuffer
                        } else if (localName == "custom1") {
                            currentPresentation.custom1 = cleanedBuffer
                        } else if (localName == "custom2") {
                            currentPresentation.custom2 = cleanedBuffer
                        } else if (localName == "custom3") {
                            currentPresentation.custom3 = cleanedBuffer
                        } else if (localName == "custom4") {
                            currentPresentation.custom4 = cleanedBuffer
                        } else if (localName == "custom5") {
                            currentPresentation.custom5 = cleanedBuffer
                        } else if (localName == "category") {
                            currentPresentation.category = cleanedBuffer
                        } else if (localName == "sessionType") {
                            currentPresentation.sessionType = cleanedBuffer
                        } else if (localName == "bitly") {
                            currentPresentation.bitly = cleanedBuffer
                        } else if (localName == "multiTracks") {
                            currentPresentation.multiTracks = cleanedBuffer
                        } else if (localName == "pdfUnlockCodes") {
                            currentPresentation.pdfUnlockCodes = cleanedBuffer
                        } else if (localName == "audioUnlockCodes") {
                            currentPresentation.audioUnlockCodes = cleanedBuffer
                        } else if (localName == "scheduleCodeApp") {
                            currentPresentation.scheduleCodeApp = cleanedBuffer
                        } else if (localName == "checkinRule") {
                            currentPresentation.checkinRule = cleanedBuffer
                        } else if (localName == "checkinFlag") {
                            currentPresentation.checkinFlag = cleanedBuffer
                        } else if (localName == "ars") {
                            currentPresentation.ars = cleanedBuffer
                        } else if (localName == "ceHours") {
                            currentPresentation.ceHours = cleanedBuffer
                        } else if (localName == "sessionScreenFilteredOnField") {
                            // No-op
                        } else if (localName == "tZone") {
                            // No-op
                        } else if (localName == "blueText") {
                            currentPresentation.blueText = cleanedBuffer
                        } else if (localName == "yellowText") {
                            currentPresentation.yellowText = cleanedBuffer
                        } else if (localName == "redText") {
                            currentPresentation.redText = cleanedBuffer
                        } else {
                            // Unlisted presentation tags reach setProperty with the raw data, not
                            // with cleanedBuffer.
                            setProperty(currentPresentation, localName, data)
                        }
                    } else if (inSubItem) {

                        // Only spPID, spExID, spURL and spLogo are stored decoded. Any other
                        // sponsor tag goes raw to setProperty.
                        if (localName == "spPID") {
                            (currentSubItem as SponsorData).spPID = cleanedBuffer
                        } else if (localName == "spExID") {
                            (currentSubItem as SponsorData).spExID = cleanedBuffer
                        } else if (localName == "spURL") {
                            (currentSubItem as SponsorData).spURL = cleanedBuffer
                        } else if (localName == "spLogo") {
                            (currentSubItem as SponsorData).spLogo = cleanedBuffer
                        } else {
                            setProperty(
                                currentSubItem as SponsorData,
                                localName, data
                            )
                        }
                    }
                }

            }
            // Presenter feeds are handled in parsePresenterElementEnd, which reads and clears the
            // buffer itself.
            2 -> {
                parsePresenterElementEnd(uri, localName, qName)
            }
            else -> {
                // Every survey step runs inside one try block. Any exception, such as a question
                // closing with no survey open, has its stack trace printed, and parsing continues
                // with the next element.
                try {
                    val value = buffer.toString()
                    buffer.setLength(0)

                    // The root's closing tag hands both lists to saveItems, which writes surveys
                    // and then questions.
                    if (localName == "surveys") {
                        saveItems()
                    } else if (localName == "survey") {
                        inItem = false
                        items!!.add(currentItem as SurveyData?)
                    } else if (localName == "question") {
                        // Closing a question links it to the enclosing survey by copying that
                        // survey's sID into surveyId. This overwrites any surveyId tag inside the
                        // question. Example: a question whose own surveyId is 3, inside a survey
                        // with sID 5, is saved with 5. The survey's sID tag must therefore close
                        // before its questions do.
                        inSubItem = false
                        (currentSubItem as QuestionData?)!!.surveyId =
                            (currentItem as SurveyData?)!!.sID
                        subItems!!.add(currentSubItem as QuestionData?)
                    } else if (inSubItem) {
                        // Question fields are checked before survey fields. While inside a
                        // question, an sID tag would go to setProperty, not to the survey.
                        if (localName == "surveyId") {
                            (currentSubItem as QuestionData?)!!.surveyId =
                                DeviceInfo.decodeBase64(value)
                        } else if (localName == "qNumber") {
                            (currentSubItem as QuestionData?)!!.qNumber =
                                DeviceInfo.decodeBase64(value)
                        } else if (localName == "qType") {
                            (currentSubItem as QuestionData?)!!.qType =
                                DeviceInfo.decodeBase64(value)
                        } else if (localName == "qTitle") {
                            (currentSubItem as QuestionData?)!!.qTitle =
                                DeviceInfo.decodeBase64(value)
                        } else if (localName == "qAnswers") {
                            (currentSubItem as QuestionData?)!!.qAnswers =
                                DeviceInfo.decodeBase64(value)
                        } else if (localName == "qRequired") {
                            (currentSubItem as QuestionData?)!!.setQRequired(
                                DeviceInfo.decodeBase64(value))
                        } else {
                            setProperty(
                                currentSubItem as QuestionData?,
                                localName, value
                            )
                        }
                    } else if (inItem) {
                        // Survey fields. sID is the value later copied into each question's
                        // surveyId.
                        if (localName == "sID") {
                            (currentItem as SurveyData?)!!.sID = DeviceInfo.decodeBase64(value)
                        } else if (localName == "sTitle") {
                            (currentItem as SurveyData?)!!.sTitle = DeviceInfo.decodeBase64(value)
                        } else {
                            setProperty(
                                currentItem as SurveyData?,
                                localName, value
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Only a stack trace is printed, and the failing element's text has already
                    // been cleared from the buffer.
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Creates the record for a parent or child tag and sets the routing flags. Field tags need
     * nothing here, because their text is read at their end tags.
     */
    override fun startElement(
        uri: String,
        localName: String,
        qName: String,
        attributes: Attributes
    ) {

        when (parseKind) {
            0 -> {
                // The root's start tag needs no setup, because startDocument has already created
                // the lists.
                if (localName == "documentInformation") {
                    // DO NOTHING
                } else if (localName == "document") {
                    // A new DocumentData replaces currentItem and is stamped with this
                    // conference's event and client IDs.
                    inItem = true

                    currentItem = DocumentData()
                    (currentItem as DocumentData?)!!.appEventID = conference.eventId
                    (currentItem as DocumentData?)!!.appClientID = conference.clientId
                } else if (localName == "assets") {
                    // Opening the assets wrapper turns on child routing for the tags that follow,
                    // until the wrapper closes.
                    inSubItem = true
                } else if (localName == "asset") {
                    // documentId is copied from the enclosing document when the asset opens. The
                    // document's id element must therefore close before its first asset opens;
                    // otherwise documentId takes whatever id the new DocumentData holds at that
                    // moment.
                    currentSubItem = DocumentAssetData()
                    (currentSubItem as DocumentAssetData?)!!.documentId =
                        (currentItem as DocumentData?)!!.id

                    (currentSubItem as DocumentAssetData?)!!.appEventID = conference.eventId
                    (currentSubItem as DocumentAssetData?)!!.appClientID = conference.clientId
                }
            }
            1 -> {
                if (localName == "eventInformation") {
                    // DO NOTHING
                } else if (localName == "presentationData") {
                    // Fields that follow go to this presentation until its closing tag clears
                    // inItem.
                    inItem = true
                    currentItem = PresentationData()
                    (currentItem as PresentationData?)!!.appClientID = conference.clientId
                    (currentItem as PresentationData?)!!.appEventID = conference.eventId
                } else if (localName == "sponsor") {
                    // The sponsor tag sets inSubItem itself, because sponsors have no wrapper tag
                    // as assets do.
                    inSubItem = true
                    currentSubItem = SponsorData()
                    (currentSubItem as SponsorData?)!!.appClientID = conference.clientId
                    (currentSubItem as SponsorData?)!!.appEventID = conference.eventId
                }
            }
            2 -> {
                // Presenter records are not stamped with client or event IDs in this branch,
                // unlike the other kinds.
                if (localName == "presenterData") {
                    inItem = true

                    //Setup new PosterPresenter
                    val temp = PosterPresenterData()
                    currentItem = temp
                } else if (localName == "scheduleData") {
                    // The schedule record gets no parent reference here. Its hPID and hSID tags
                    // are the only presenter-related fields it receives.
                    inSubItem = true

                    //Setup new PosterPresenterSchedule
                    val temp = PosterPresenterScheduleData()
                    currentSubItem = temp
                }
            }
            else -> {
                // The root's start tag needs no setup.
                if (localName == "surveys") {
                    // DO NOTHING
                } else if (localName == "survey") {
                    // A new survey record, stamped with this conference's client and event IDs.
                    inItem = true
                    currentItem = SurveyData()
                    (currentItem as SurveyData?)!!.appClientID = conference.clientId
                    (currentItem as SurveyData?)!!.appEventID = conference.eventId
                } else if (localName == "question") {
                    // A new question record. Its surveyId is set when the question closes.
                    inSubItem = true
                    currentSubItem = QuestionData()
                    (currentSubItem as QuestionData?)!!.appClientID = conference.clientId
                    (currentSubItem as QuestionData?)!!.appEventID = conference.eventId
                }
            }
        }
    }

    /**
     * Handles end tags for presenter feeds. It fills PosterPresenterData from the children of
     * presenterData, and PosterPresenterScheduleData from the children of scheduleData. At
     * presenterInformation it saves both lists and deletes stored rows that are missing from the
     * feed. Unlike kind 1, saving happens before deleting.
     */
    private fun parsePresenterElementEnd(uri: String, localName: String, qName: String) {
        val value = buffer.toString()
        buffer.setLength(0)

        if (localName == "presenterInformation") {
            // Save the presenters from the feed, then delete the stored ones for this event that are no longer in it.
            val dao = PosterPresenterDao(context, conference)
            try {
                // callBatchTasks runs BackgroundTask over items through the presenter DAO. An
                // exception is caught and ignored, and the delete step still runs.
                dao.dao.callBatchTasks(BackgroundTask(1, items, dao))
            } catch (e: Exception) {
            }

            // The keep-list of harvester IDs from the feed. Example: stored presenters with
            // harvesterId 10, 11 and 12 for this client and event, and a feed holding 10 and 12,
            // means 11 is deleted. The same list is reused below to limit the schedule delete.
            val harvesterIds: MutableList<String?> = java.util.ArrayList<String?>()
            for (item in items!!) {
                harvesterIds.add((item as PosterPresenterData).harvesterId)
            }
            try {
                // Deletes stored presenters of this client and event whose harvesterId is not in
                // the feed. Rows are queried first and then deleted as a list, and an SQLException
                // skips the delete.
                val deleteBuilder = (dao.dao as Dao<Any?, Any?>).queryBuilder()
                deleteBuilder.where().eq("appClientID", dao.conference.clientId).and()
                    .eq("appEventID", dao.conference.eventId).and()
                    .notIn("harvesterId", harvesterIds)
                val stalePresenters = (dao.dao as Dao<Any?, Any?>).query(deleteBuilder.prepare())
                (dao.dao as Dao<Any?, Any?>).delete(stalePresenters)
            } catch (e: SQLException) {
            }

            // Same for the schedule entries.
            val schedDao = PosterPresenterScheduleDao(context, conference)
            try {
                // Schedules are saved in one batch through the schedule DAO, with the same
                // catch-and-continue handling as the presenters.
                schedDao.dao.callBatchTasks(BackgroundTask(2, subItems, schedDao))
            } catch (e: Exception) {
            }

            // The keep-list of schedule IDs, holding the values after the id trimming in the id
            // branch below.
            val scheduleIds: MutableList<String?> = java.util.ArrayList<String?>()
            for (subItem in subItems!!) {
                scheduleIds.add((subItem as PosterPresenterScheduleData).id)
            }
            try {
                val deleteBuilder = (schedDao.dao as Dao<Any?, Any?>).queryBuilder()
                // Schedule rows carry no client or event, so deletion is limited to the rows of
                // this feed's presenters.
                deleteBuilder.where().`in`("harvSID", harvesterIds).and()
                    .notIn("posterPresenterScheduleID", scheduleIds)
                // Example: harvesterIds 10 and 12 with feed schedule IDs 5 and 6. A stored
                // schedule with harvSID 10 and ID 7 is deleted, while one with harvSID 11 is kept
                // because its presenter is not in this feed.
                val staleSchedules = (schedDao.dao as Dao<Any?, Any?>).query(deleteBuilder.prepare())
                (schedDao.dao as Dao<Any?, Any?>).delete(staleSchedules)
            } catch (e: SQLException) {
            }
        } else if (localName == "presenterData") {
            // Appended with items?.add, so a null list is skipped rather than throwing, unlike the
            // other kinds.
            inItem = false
            val thisPres = currentItem as PosterPresenterData?
            items?.add(thisPres)
        } else if (localName == "scheduleData") {
            inSubItem = false
            val thisSub = currentSubItem as PosterPresenterScheduleData?
            subItems?.add(thisSub)
        } else if (inItem) {
            // Presenter fields store the decoded text. The hid tag fills harvesterId, which is the
            // value the stale-row deletes use.
            val data = DeviceInfo.decodeBase64(value)

            when (localName) {
                "photoURL" -> {
                    (currentItem as PosterPresenterData).photoUrl = data!!
                }
                "fulln2" -> {
                    (currentItem as PosterPresenterData).fulln2 = data
                }
                "pronouns" -> {
                    (currentItem as PosterPresenterData).pronouns = data
                }
                "youtube" -> {
                    (currentItem as PosterPresenterData).youtube = data
                }
                "twitter" -> {
                    (currentItem as PosterPresenterData).twitter = data
                }
                "userName" -> {
                    (currentItem as PosterPresenterData).username = data
                }
                "fb" -> {
                    (currentItem as PosterPresenterData).fb = data
                }
                "fn" -> {
                    (currentItem as PosterPresenterData).fn = data
                }
                "ln" -> {
                    (currentItem as PosterPresenterData).ln = data!!
                }
                "mi" -> {
                    (currentItem as PosterPresenterData).mi = data
                }
                "bio" -> {
                    (currentItem as PosterPresenterData).bio = data
                }
                "hid" -> {
                    (currentItem as PosterPresenterData).harvesterId = data
                }
                "lin" -> {
                    (currentItem as PosterPresenterData).lin = data
                }
                "org" -> {
                    (currentItem as PosterPresenterData).org = data!!
                }
                "pos" -> {
                    (currentItem as PosterPresenterData).pos = data
                }
                "pre" -> {
                    (currentItem as PosterPresenterData).pre = data
                }
                "web" -> {
                    (currentItem as PosterPresenterData).web = data
                }
                "cell" -> {
                    (currentItem as PosterPresenterData).cellPhone = data
                }
                "city" -> {
                    (currentItem as PosterPresenterData).city = data!!
                }
                "cred" -> {
                    (currentItem as PosterPresenterData).cred = data
                }
                "inst" -> {
                    (currentItem as PosterPresenterData).inst = data
                }
                "pint" -> {
                    (currentItem as PosterPresenterData).pint = data
                }
                "suff" -> {
                    (currentItem as PosterPresenterData).suff = data
                }
                "web2" -> {
                    (currentItem as PosterPresenterData).web2 = data
                }
                "email" -> {
                    (currentItem as PosterPresenterData).email = data
                }
                "fulln" -> {
                    (currentItem as PosterPresenterData).fulln = data
                }
                "photo" -> {
                    (currentItem as PosterPresenterData).photo = data
                }
                "state" -> {
                    (currentItem as PosterPresenterData).state = data!!
                }
                "country" -> {
                    (currentItem as PosterPresenterData).country = data!!
                }
                "cellShare" -> {
                    (currentItem as PosterPresenterData).cellSharePhone = data
                }
                "twithand" -> {
                    (currentItem as PosterPresenterData).twithand = data
                }
                else -> {
                    // Unlisted presenter tags pass the raw value to setProperty.
                    setProperty(currentItem as PosterPresenterData?, localName, value)
                }
            }
        } else if (inSubItem) {
            // The id tag is cut after its first hyphen and trimmed: 12-345 becomes 345, and A-B-C
            // becomes B-C. An id without a hyphen is kept whole. These IDs form the keep-list for
            // the schedule delete. The r tag fills role and the o tag fills sortOrder.
            val data = DeviceInfo.decodeBase64(value)
            // Unlisted schedule tags are dropped: there is no setProperty fallback here.
            when (localName) {
                "hPID" -> {
                    (currentSubItem as PosterPresenterScheduleData).harvestPID = data
                }
                "hSID" -> {
                    (currentSubItem as PosterPresenterScheduleData).harvestSID = data
                }
                "id" -> {
                    // Keep only the part after the first "-" when the feed prefixes the ID
                    if (data!!.contains("-")) {
                        (currentSubItem as PosterPresenterScheduleData).id =
                            data.substring(data.indexOf("-") + 1)
                                .trim()
                    } else {
                        (currentSubItem as PosterPresenterScheduleData).id = data
                    }
                }
                "r" -> {
                    (currentSubItem as PosterPresenterScheduleData).role = data
                }
                "o" -> {
                    (currentSubItem as PosterPresenterScheduleData).sortOrder = data
                }
            }
        }
    }

    /**
     * Called when the surveys root tag closes. It writes surveys and then questions, each list in
     * one callBatchTasks call with DocumentSaveTask, through two separate EventEntityDao
     * instances.
     */
    fun saveItems() {
        val surveyDao = EventEntityDao(
            context,
            19
        )

        // An exception from the survey batch is caught, so the question save below still runs.
        try {
            surveyDao.dao!!
                .callBatchTasks(
                    DocumentSaveTask(
                        surveyDao,
                        items
                    )
                )
        } catch (e: Exception) {
        }

        // A separate DAO for the questions collected in subItems.
        val questionDao = EventEntityDao(
            context,
            20
        )

        // An exception from the question batch is caught and ignored as well, and nothing is
        // reported to the caller.
        try {
            questionDao.dao!!
                .callBatchTasks(
                    DocumentSaveTask(
                        questionDao,
                        subItems
                    )
                )
        } catch (e: Exception) {
        }
    }
}
