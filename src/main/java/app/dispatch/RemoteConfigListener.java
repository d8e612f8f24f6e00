/*
 * Adapts a Play services task outcome to RemoteConfigManager: a failure goes to its static a and a
 * success to its static b, each given the stored manager.
 */
package app.dispatch;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.perf.config.RemoteConfigManager;

public final class RemoteConfigListener implements OnSuccessListener, OnFailureListener {

    public final RemoteConfigManager manager;

    public RemoteConfigListener(@NonNull RemoteConfigManager remoteConfigInstance) {
        this.manager = remoteConfigInstance;
    }

    @Override
    public void onFailure(@NonNull Exception exception) {
        RemoteConfigManager.a(manager, exception);
    }

    @Override
    public void onSuccess(Object activated) {
        // The success result must be a Boolean or null, or this cast throws ClassCastException.
        RemoteConfigManager.b(manager, (Boolean) activated);
    }
}
