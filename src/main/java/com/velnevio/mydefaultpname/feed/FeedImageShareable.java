package com.velnevio.mydefaultpname.feed;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;

import java.io.File;

import image.cache.FileCache;

/**
 * This class acts as an implementation for shareable to unambiguously and in harmony with other code share the single image that is the
 * only view in the FeedImageActivity
 */
public class FeedImageShareable extends ShareableImpl {

    /**
     * Shares the one feed photo shown by FeedImageActivity; only the file, ids and tweet hashtag
     * carry content.
     */
    private FeedData feedData;

    public FeedImageShareable(FeedData feedData) {
        this.feedData = feedData;
    }


    @Override
    public void setBitlyData(BitlyData bitlyData) {
        //Not used
    }

    @Override
    public boolean hasFacebookImage() {
        return true;
    }

    @Override
    public File getShareFile() {
       // Returns the image loader's cache entry for the photo URL.
       return FileCache.getCachedFile(feedData.getPhoto());
    }

    @Override
    public String getDataType() {
        // Fixed type string because a feed photo has no data type of its own.
        return "notAvailable";
    }

    @Override
    public String getDataId() {
        return feedData.getGuid();
    }

    @Override
    public String getAppEventId() {
        return feedData.getAppEventID();
    }

    @Override
    public boolean hasPhotoRoll() {
        return true;
    }

    @Override
    public String getEmailSubject() {
        // Empty subject and body: the image attachment is the whole message.
        return "";
    }

    @Override
    public String getEmailBody() {
        return "";
    }

    @Override
    public String getFacebookExtra() {
        return "";
    }

    @Override
    public String getTweetExtra() {
        return EventScribeApplication.getConfigInfo().getTwitterHashtag();
    }
}
