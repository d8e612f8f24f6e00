/*
 * Acts as one callback object for several unrelated interfaces, with target and argument holding
 * what each use needs. As a component factory it runs the target component's factory inside a
 * trace section named by argument. As a formatter it builds a session time-range string from a
 * presentation, and as a deferred handler it forwards the provider to two handlers in turn. As a
 * success listener it builds a device registration URL from the result and a conference, and may
 * store the result in preferences.
 */
package com.velnevio.mydefaultpname.sessions;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Trace;

import com.velnevio.mydefaultpname.conference.Conference;
import com.google.firebase.components.ComponentContainer;
import com.velnevio.mydefaultpname.gcm.FcmRegistrationService;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import app.util.StringBuilderUtils;
import app.util3.NameFormatter;
import app.helpers.DeviceInfo;
import prefs.PreferenceStore;
import app.recycler.sections.Formatter2;

import java.util.Objects;

// Shared callback implementation; type selects the behaviour where one interface has several uses
public final class SessionCallbacks implements Formatter2, OnSuccessListener, ComponentFactory, Deferred.DeferredHandler {
    public final int type;
    public final Object target;
    public final Object argument;

    public SessionCallbacks(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Sets the same fields as the other constructor with the parameters in a different order, and
     * types argument as the String that create and call cast it to.
     */
    public SessionCallbacks(Object target, int type, String argument) {
        this.type = type;
        this.argument = argument;
        this.target = target;
    }

    @Override
    public Object create(ComponentContainer lookup) {
        // The only branch is default, so every type value takes the traced factory path.
        switch (this.type) {
            default: {
                String sectionName = (String) this.argument;
                Component component = (Component) this.target;
                // endSection in finally keeps begin and end paired even when the factory throws.
                try {
                    Trace.beginSection(sectionName);
                    return component.getFactory().create(lookup);
                } finally {
                    Trace.endSection();
                }
            }
        }
    }

    @Override
    public String call(Object obj) {
        String sessionHeaderStart;
        PresentationData presentationData = (PresentationData) obj;
        // The start falls back in order: session header start, then session start, then the item's
        // own start; null and empty strings both count as missing.
        String sessionHeaderStart2 = presentationData.getSessionHeaderStart();
        if (sessionHeaderStart2 != null && !sessionHeaderStart2.isEmpty()) {
            sessionHeaderStart = sessionHeaderStart2;
        } else {
            String sessionStart = presentationData.getSessionStart();
            sessionHeaderStart = (sessionStart != null && !sessionStart.isEmpty()) ? sessionStart : presentationData.getStart();
        }
        // The end prefers the item's own end and uses the session end only when that is null or
        // empty.
        String end = presentationData.getEnd();
        if (end == null || end.isEmpty()) {
            end = presentationData.getSessionEnd();
        }
        // With argument "1" and equal session and item Unix start times, only the start is
        // returned; otherwise the two are joined, so "9:00" and "9:30" give "9:00 - 9:30".
        return !((String) this.argument).equals("1") || !presentationData.getSessionStartUnix().equals(presentationData.getStartUNIX()) ? StringBuilderUtils.concat(sessionHeaderStart, " - ", end) : sessionHeaderStart;
    }

    /**
     * target handles the provider before argument, and both must implement
     * Deferred.DeferredHandler or the cast throws.
     */
    @Override
    public void handle(Provider provider) {
        ((Deferred.DeferredHandler) this.target).handle(provider);
        ((Deferred.DeferredHandler) this.argument).handle(provider);
    }

    @Override
    public void onSuccess(Object o) {
        // The result is used as a String, both as the deviceId query value and as the stored
        // registration id.
        String str = (String) o;
        FcmRegistrationService fcmRegistrationService = (FcmRegistrationService) this.target;
        Conference conference = (Conference) this.argument;
        String serverUrl = conference.getApp().getServerUrl();
        String accountEventID = conference.getAccount().getAccountEventID();
        String accountClientID = conference.getAccount().getAccountClientID();
        String accountID = conference.getAccount().getAccountID();
        // The URL carries the result plus the account's event, client and account ids as query
        // parameters, appended in that order.
        String url = StringBuilderUtils.newBuilder(serverUrl, "/app/notifications/DeviceInfoAndroid2013-03.asp?deviceId=", str, "&EventID=",
                accountEventID).append("&ClientID=").append(accountClientID).append("&AccountID=").append(accountID)
                .toString();
        // Nothing is stored unless NameFormatter.isOnline passes for the service and the URL
        // contains the fixed marker text; the URL itself is only used for this check.
        if (NameFormatter.isOnline(fcmRegistrationService) && DeviceInfo.urlContainsText(url, "Fernwick")) {
            SharedPreferences.Editor editor = PreferenceStore.getPreferences().edit();
            // The key is suffixed with the service's conferenceId, so each conference keeps its
            // own stored id.
            editor.putString("gcmRegistrationId" + fcmRegistrationService.conferenceId, str);
            // apply writes to disk in the background, so the method returns without waiting for
            // the save.
            editor.apply();
        }
    }

}
