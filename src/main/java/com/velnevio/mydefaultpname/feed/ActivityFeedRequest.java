/*
 * Builds the activity feed request URL from the event's base URL and query parameters, and parses
 * the response with the account sync XML handler. execute starts the download only when the loader
 * reports it is ready.
 */
package com.velnevio.mydefaultpname.feed;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.SyncXmlHandler;
import com.velnevio.mydefaultpname.conference.Conference;

import org.xml.sax.helpers.DefaultHandler;

import loader.AbstractLoader;

/**
 * Downloads one channel of the activity feed, optionally for one day, into the feed table.
 */
public final class ActivityFeedRequest extends AbstractLoader {
    public final String channel;
    public final String dayFilter;

    public ActivityFeedRequest(Conference conference, String channel, String dayFilter, boolean userRequested) {
        super(conference);
        this.channel = channel;
        this.dayFilter = dayFilter;
    }

    @Override
    public String buildUrl() {
        // channel and dayFilter both pass through encodeValue before they join the query string.
        // The event and client ids come from the loader's own parameter helpers.
        return getEventUrl() + "/app/activityfeed/activityFeed.asp?EventID=" + eventIdParam()
                + "&ClientID=" + clientIdParam() + "&channel=" + encodeValue(channel)
                + "&day=" + encodeValue(dayFilter);
    }

    @Override
    public DefaultHandler createParser() {
        return new SyncXmlHandler(EventScribeApplication.instance, conference, 1);
    }

    public boolean execute() {
        // The && short-circuits: when isReady is false, run is never called and the result is
        // false.
        return isReady() && run();
    }
}
