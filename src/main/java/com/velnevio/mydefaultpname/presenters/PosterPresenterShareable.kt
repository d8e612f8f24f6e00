/*
 * Supplies the sharing content for one presenter: identity for the share record, an HTML email,
 * tweet and Facebook text from the app config, and a cached photo file. The optional shortened
 * link arrives through setBitlyData and is used only by getTweetExtra. The tweet includes the link
 * only if it was set before the tweet text is built.
 */
package com.velnevio.mydefaultpname.presenters

import image.cache.FileCache
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.bitly.BitlyData
import com.velnevio.mydefaultpname.bitly.ShareableImpl
import app.util.StringUtils
import java.io.File

class PosterPresenterShareable(private val posterPresenterData: PosterPresenterData, private val eventName: String) :
    ShareableImpl() {

    private var bitlyData: BitlyData? = null

    override fun getDataId(): String? {
        return posterPresenterData.harvesterId
    }

    override fun getDataType(): String {
        return "PosterSpeakerData"
    }

    override fun getAppEventId(): String? {
        return posterPresenterData.appEventID
    }

    override fun getEmailSubject(): String {
        return eventName + ": " + posterPresenterData.fulln
    }

    /**
     * Starts with the bold full name, then adds position, organization and city/state, each on its
     * own line and only when non-empty. The biography follows after a blank line, and everything
     * is wrapped in one paragraph.
     */
    public override fun getEmailBody(): String {
        val str = StringBuilder(
            "<br/>" +
                    "<br/>" +
                    "<b>" +
                    posterPresenterData.fulln +
                    "</b>" +
                    "<br/>"
        )

        if (StringUtils.isNotEmpty(posterPresenterData.pos)) {
            str
                .append(posterPresenterData.pos)
                .append("<br/>")
        }

        if (StringUtils.isNotEmpty(posterPresenterData.org)) {
            str
                .append(posterPresenterData.org)
                .append("<br/>")
        }

        val cityState = posterPresenterData.cityState
        if (StringUtils.isNotEmpty(cityState)) {
            str
                .append(cityState)
                .append("<br/>")
        }

        if (StringUtils.isNotEmpty(posterPresenterData.bio)) {
            str.append("<br/>").append(posterPresenterData.bio)
        }

        return "<body><p>$str</p></body>"
    }


    override fun hasPhotoRoll(): Boolean {
        return false
    }


    /**
     * With a link the text is message, link and hashtag, each followed by a space. Without a link,
     * message "Meet" and hashtag "#Conf" give "Meet #Conf ".
     */
    override fun getTweetExtra(): String {
        val hashTag = EventScribeApplication.getConfigInfo().twitterHashtag
        val twitterText = EventScribeApplication.getConfigInfo().twitterTextPresenter


        if (bitlyData != null && StringUtils.isNotEmpty(bitlyData?.bitlyUrl)) {
            return twitterText + " " + bitlyData?.bitlyUrl + " " + hashTag + " "
        } else {
            return twitterText + " " + hashTag + " "
        }

    }

    override fun getFacebookExtra(): String? {
        return EventScribeApplication.getConfigInfo().twitterTextPresenter
    }

    override fun hasFacebookImage(): Boolean {
        return false
    }


    override fun setBitlyData(bitlyData: BitlyData) {
        this.bitlyData = bitlyData
    }

    /**
     * Looks in the file cache under photoUrl plus the photo name, the same address getIconURL
     * builds when photoUrl is set. With no photo name it returns null.
     */
    override fun getShareFile(): File? {
        var f: File? = null

        if (StringUtils.isNotEmpty(posterPresenterData.photo)) {
            f = FileCache.getCachedFile(posterPresenterData.photoUrl + posterPresenterData.photo)
        }
        return f
    }
}
