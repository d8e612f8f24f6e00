/*
 * Broadcast receiver that refreshes a BaseMenuActivity by calling its onResume directly, whatever
 * the intent carries. The screen's resume code therefore reruns on each matching broadcast,
 * without the activity going through a real resume.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.image.uri.BaseMenuActivity;

/**
 * Registered by {@link BaseMenuActivity#register()} for the actions of its intent filter; each
 * broadcast tells the owner to bring itself up to date.
 */
public final class ChangeReceiver extends BroadcastReceiver {

    public final BaseMenuActivity owner;

    public final int kind;

    public ChangeReceiver(BaseMenuActivity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.onResume();
    }
}
