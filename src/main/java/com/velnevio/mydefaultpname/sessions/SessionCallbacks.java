package com.velnevio.mydefaultpname.sessions;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Trace;

import builders.AdBannerBuilder;
import ae.ZipCombiner;
import com.velnevio.mydefaultpname.conference.Conference;
import com.google.firebase.components.ComponentContainer;
import com.velnevio.mydefaultpname.gcm.FcmRegistrationService;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentFactory;
import config.ConfigCache;
import config.ConfigSnapshot;
import config.FetchHandler;
import config.FetchMetadata;
import eventstore.DatabaseFunction;
import eventstore.EventStore;
import eventstore.MetadataEntry;
import eventstore.StoreConfig;
import eventstore.StoredEvent;
import app.util.StringBuilderUtils;
import app.util3.NameFormatter;
import maps.RequestMap;
import app.helpers.DeviceInfo;
import prefs.PreferenceStore;
import providers.DeferredProvider;
import providers.ProviderHandler;
import requests.PendingRequests;
import app.recycler.sections.Formatter2;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection;
import transport.EventContext;
import transport.EventRecord;
import upload.Uploader;
import lf.VersionInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

// Shared callback implementation; type selects the behaviour where one interface has several uses
public final class SessionCallbacks implements Formatter2, OnSuccessListener, ComponentFactory, SuccessContinuation,
        Continuation, ProviderHandler, OnCompleteListener, CriticalSection, DatabaseFunction {
    public final int type;
    public final Object target;
    public final Object argument;

    public SessionCallbacks(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    public SessionCallbacks(Object target, int type, String argument) {
        this.type = type;
        this.argument = argument;
        this.target = target;
    }

    /**
     * Success stores status -1 and the fetch time; a failed task with no exception leaves the
     * metadata unchanged.
     */
    private Object recordFetchResult(Task task) {
        FetchHandler fetchHandler = (FetchHandler) this.target;
        Date fetchTime = (Date) this.argument;
        if (task.isSuccessful()) {
            FetchMetadata metadata = fetchHandler.metadata;
            // Writes go under the metadata lock so they do not interleave with markThrottled or
            // markFailed.
            synchronized (metadata.lock) {
                metadata.preferences.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
            }
        } else {
            Exception exception = task.getException();
            if (exception != null) {
                if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
                    fetchHandler.metadata.markThrottled();
                } else {
                    fetchHandler.metadata.markFailed();
                }
            }
        }
        return task;
    }

    @Override
    public Object apply(Object o) {
        SQLiteDatabase database = (SQLiteDatabase) o;
        EventStore eventStore = (EventStore) this.target;
        StoreConfig storeConfig = eventStore.config;
        int batchSize = storeConfig.loadBatchSize;
        EventContext eventContext = (EventContext) this.argument;
        ArrayList events = eventStore.loadEvents(database, eventContext, batchSize);
        for (Priority priority : Priority.values()) {
            if (priority != eventContext.priority) {
                int size = events.size();
                // Example: a batch of 100 with 70 already loaded leaves 30 for the next priority;
                // at 0 or less the loop stops.
                int remaining = storeConfig.loadBatchSize - size;
                if (remaining <= 0) {
                    break;
                }
                events.addAll(eventStore.loadEvents(database, eventContext.withPriority(priority), remaining));
            }
        }
        HashMap map = new HashMap<>();
        // With no events this builds "event_id IN ()".
        StringBuilder selection = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            selection.append(((StoredEvent) events.get(i)).id);
            if (i < events.size() - 1) {
                selection.append(',');
            }
        }
        selection.append(')');
        Cursor cursorQuery = database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), null, null, null, null);
        // The cursor is closed on both the error path and the normal path.
        while (cursorQuery.moveToNext()) {
            try {
                long eventId = cursorQuery.getLong(0);
                Set set = (Set) map.get(eventId);
                if (set == null) {
                    set = new HashSet<>();
                    map.put(eventId, set);
                }
                set.add(new MetadataEntry(cursorQuery.getString(1), cursorQuery.getString(2)));
            } catch (Throwable th) {
                cursorQuery.close();
                throw th;
            }
        }
        cursorQuery.close();
        // Events that have metadata are rebuilt in place with their entries attached; events
        // without metadata are left unchanged.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            StoredEvent storedEvent = (StoredEvent) listIterator.next();
            if (map.containsKey(storedEvent.id)) {
                AdBannerBuilder builder = storedEvent.event.toBuilder();
                long eventId = storedEvent.id;
                for (MetadataEntry entry : (Set<MetadataEntry>) map.get(eventId)) {
                    builder.addMetadata(entry.name, entry.value);
                }
                EventRecord record = builder.build();
                listIterator.set(new StoredEvent(eventId, storedEvent.context, record));
            }
        }
        return events;
    }

    @Override
    public Object create(ComponentContainer lookup) {
        switch (this.type) {
            case 2: {
                Context context = (Context) lookup.get(Context.class);
                String value;
                switch (((ZipCombiner) this.target).kind) {
                    case 16: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        value = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
                        break;
                    }
                    case 17: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        // minSdkVersion is only read on API 24 and above; older devices report an
                        // empty string.
                        value = applicationInfo != null && Build.VERSION.SDK_INT >= 24
                                ? String.valueOf(applicationInfo.minSdkVersion) : "";
                        break;
                    }
                    case 18: {
                        int sdkInt = Build.VERSION.SDK_INT;
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            value = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            value = "watch";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            value = "auto";
                        } else if (sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            value = "embedded";
                        } else {
                            value = "";
                        }
                        break;
                    }
                    default: {
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        value = installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
                        break;
                    }
                }
                return new VersionInfo((String) this.argument, value);
            }
            default: {
                String sectionName = (String) this.argument;
                Component component = (Component) this.target;
                try {
                    // endSection in finally keeps trace sections balanced even when the factory
                    // throws.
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
        String sessionHeaderStart2 = presentationData.getSessionHeaderStart();
        if (sessionHeaderStart2 != null && !sessionHeaderStart2.isEmpty()) {
            sessionHeaderStart = sessionHeaderStart2;
        } else {
            String sessionStart = presentationData.getSessionStart();
            Objects.requireNonNull(sessionStart);
            sessionHeaderStart = (!sessionStart.isEmpty() || presentationData.getSessionStart() != null) ? presentationData.getSessionStart() : presentationData.getStart();
        }
        String end = presentationData.getEnd();
        if (end == null || end.isEmpty()) {
            end = presentationData.getSessionEnd();
        }
        // Only the single start is returned when argument is "1" and the session and presentation
        // share a start time; otherwise it returns "start - end".
        return !((String) this.argument).equals("1") || !presentationData.getSessionStartUnix().equals(presentationData.getStartUNIX()) ? StringBuilderUtils.concat(sessionHeaderStart, " - ", end) : sessionHeaderStart;
    }

    @Override
    public Object execute() {
        switch (this.type) {
            case 9: {
                EventStore eventStore = (EventStore) ((Uploader) this.target).eventStore;
                Iterable iterable = (Iterable) this.argument;
                if (iterable.iterator().hasNext()) {
                    eventStore.getDatabase().compileStatement("DELETE FROM events WHERE _id in " + EventStore.toIdList(iterable)).execute();
                }
                return null;
            }
            default: {
                Uploader uploader = (Uploader) this.target;
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.argument).entrySet()) {
                    long count = ((Integer) entry.getValue()).intValue();
                    ((EventStore) uploader.metricsStore).recordDroppedEvent(count, LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
            }
        }
    }

    @Override
    public void handle(DeferredProvider provider) {
        ((ProviderHandler) this.target).handle(provider);
        ((ProviderHandler) this.argument).handle(provider);
    }

    @Override
    public void onComplete(Task task) {
        ((EnhancedIntentService) this.target).a((Intent) this.argument);
    }

    @Override
    public void onSuccess(Object o) {
        String str = (String) o;
        FcmRegistrationService fcmRegistrationService = (FcmRegistrationService) this.target;
        Conference conference = (Conference) this.argument;
        String serverUrl = conference.getApp().getServerUrl();
        String accountEventID = conference.getAccount().getAccountEventID();
        String accountClientID = conference.getAccount().getAccountClientID();
        String accountID = conference.getAccount().getAccountID();
        String url = StringBuilderUtils.newBuilder(serverUrl, "/app/notifications/DeviceInfoAndroid2013-03.asp?deviceId=", str, "&EventID=",
                accountEventID).append("&ClientID=").append(accountClientID).append("&AccountID=").append(accountID)
                .toString();
        if (NameFormatter.isOnline(fcmRegistrationService) && DeviceInfo.sendRequest(url, "Fernwick")) {
            SharedPreferences.Editor editor = PreferenceStore.getPreferences().edit();
            editor.putString("gcmRegistrationId" + fcmRegistrationService.conferenceId, str);
            editor.apply();
        }
    }

    @Override
    public Task then(Object obj) {
        ConfigCache configCache = (ConfigCache) this.target;
        ConfigSnapshot snapshot = (ConfigSnapshot) this.argument;
        // The cache is updated under its own lock so other readers see either the old task or the
        // new one.
        synchronized (configCache) {
            configCache.cachedTask = Tasks.forResult(snapshot);
        }
        return Tasks.forResult(snapshot);
    }

    @Override
    public Object then(Task task) {
        switch (this.type) {
            case 4:
                recordFetchResult(task);
                return task;
            default: {
                PendingRequests pendingRequests = (PendingRequests) this.target;
                String key = (String) this.argument;
                // The pending entry for this key is removed before the same task is handed back.
                synchronized (pendingRequests) {
                    ((RequestMap) pendingRequests.requests).remove(key);
                    return task;
                }
            }
        }
    }
}
