package tasks;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.container.ContainerWorkService;

/**
 * Opens an event picked in a container, as the event finder does: the container work loads the
 * event and routes to it. Made from the container search screen, whose picked event is set in
 * appInfo, or from a tile wall widget with the event id.
 */
public final class EventLoadTask {

    public final Context context;
    public final String eventId;
    public AppInfo appInfo;

    public EventLoadTask(Context context) {
        this(context, null);
    }

    public EventLoadTask(Context context, String eventId) {
        this.context = context;
        this.eventId = eventId;
    }

    /** The same work name and policy as the event finder, so a newer pick replaces a pending one. */
    public void start() {
        String id = appInfo != null ? appInfo.getEventID() : eventId;
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ContainerWorkService.class)
                .setInputData(new Data.Builder().putString("containerEventIdExtra", id).build())
                .build();
        WorkManager.getInstance(context).enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, request);
    }

    public void execute() {
        start();
    }
}
