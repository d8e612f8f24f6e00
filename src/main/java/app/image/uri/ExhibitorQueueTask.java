/*
 * Acts on results delivered through onResult in one of two ways chosen by type, and also serves as
 * a model loader factory. Type 2 reads an event and a presentation id from the intent and
 * downloads each slide audio file missing from the app's files directory. Any other type writes
 * one TimeSaver row holding the activity name, elapsed time, client id and event id. Both onResult
 * branches and build depend on context being set.
 */
package app.image.uri;

import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.reporting.TimeSaver;
import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.sql.SQLException;

import app.callback.IntentCallback;
import app.db.DatabaseHelper;
import app.helpers.DeviceInfo;
import app.model.Cursor2;
import app.model.ModelLoaderFactory;
import app.model.ModelLoaderRegistry;
import app.qrcode.PermissionChecker;
import app.util.StringBuilderUtils;

public final class ExhibitorQueueTask implements ModelLoaderFactory, IntentCallback {
    public final int type;
    public Context context;

    /**
     * Leaves context null; it must be assigned before onResult or build is called.
     */
    public ExhibitorQueueTask(int type) {
        this.type = type;
    }

    /**
     * Stores the application context, so the object keeps no reference to the given context
     * itself.
     */
    public ExhibitorQueueTask(Context context) {
        this.type = 1;
        this.context = context.getApplicationContext();
    }

    @Override
    public void onDismiss() {
        // Both branches clear the context. Afterwards onResult and build have no context to use.
        switch (this.type) {
            case 2:
                this.context = null;
                return;
            default:
                this.context = null;
                return;
        }
    }

    @Override
    public Cursor2 build(ModelLoaderRegistry _handle) {
        // Ignores the registry and type; the MediaUriLoader of type 1 takes media store Uris with
        // a video path segment.
        return new MediaUriLoader(this.context, 1);
    }

    @Override
    public void onResult(Intent intent) {
        switch (this.type) {
            case 2:
                // With wifiOnly true, a missing file is downloaded only if
                // android.support.v4.media.session.g_2.H(context) returns true; otherwise the loop
                // stops at the first missing file.
                boolean result = intent.getBooleanExtra("wifiOnly", false);
                boolean updated = intent.getBooleanExtra("updatedSlides", false);
                Conference conference = Conference.getConference(intent.getStringExtra("eventId"));
                String slidePath = intent.getStringExtra("idExtra");
                PresentationRepository audioFilesDir = new PresentationRepository(this.context, conference);
                String filesDir = this.context.getFilesDir().getAbsolutePath();
                Presentation lookup = audioFilesDir.getPresentation(slidePath);
                int first = 1;
                // Slides are numbered from 1 up to getSlidesCount inclusive, and updated is passed
                // to every lookup.
                while (first <= lookup.getSlidesCount(updated)) {
                    String audioFilename = StringBuilderUtils.newBuilder(filesDir, "/").append(lookup.getAudioFilename(first, updated)).toString();
                    // Existing files are skipped, so a later run downloads only the ones still
                    // missing.
                    if (!new File(audioFilename).exists()) {
                        if (!result || android.support.v4.media.session.g_2.H(this.context)) {
                            if (!PermissionChecker.hasPermissions(this.context, PermissionChecker.REQUIRED_PERMISSIONS)) {
                                // Without the permissions the method returns, so this slide and
                                // all later ones stay undownloaded.
                                return;
                            }
                            String audiourl = lookup.getAudioFileURL(first, updated);
                            String fullPath = StringBuilderUtils.newBuilder(filesDir, "/").append(lookup.getAudioFilename(first, updated)).toString();

                            DeviceInfo.downloadFile(audiourl, fullPath);
                        } else {
                            return;
                        }
                    }
                    first++;
                }
                return;
            default:
                String activityName = intent.getStringExtra("activityName");
                // elapseTime is 0 when the extra is absent.
                long elapseTime = intent.getLongExtra("elapseTime", 0L);
                Dao daoTimeSavers = DatabaseHelper.getInstance(this.context).getDao(TimeSaver.class);
                TimeSaver obj = new TimeSaver();
                obj.setActivityName(activityName);
                obj.setElapsedTime(elapseTime);
                obj.setAppClientID(intent.getStringExtra("clientId"));
                obj.setAppEventID(intent.getStringExtra("eventId"));
                try {
                    daoTimeSavers.create(obj);
                    return;
                } catch (SQLException e) {
                    // A failed insert is dropped, leaving no row and no error for the caller.
                    return;
                }
        }
    }

    /**
     * Keeps the given context as is, unlike the Context-only constructor.
     */
    public ExhibitorQueueTask(Context lookup, int type) {
        this.type = type;
        this.context = lookup;
    }

}
