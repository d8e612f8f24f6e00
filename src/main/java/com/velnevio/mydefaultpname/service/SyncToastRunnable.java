/*
 * Shows a long toast, using the manual sync service as its Context: the success message for kind
 * 0, and the internet-not-ready message for any other kind.
 */
package com.velnevio.mydefaultpname.service;

import android.widget.Toast;

import com.velnevio.csievents.R;

public final class SyncToastRunnable implements Runnable {
    public final int kind;
    public final ManualSyncService service;

    public SyncToastRunnable(ManualSyncService manualsyncservice, int ord) {
        kind = ord;
        service = manualsyncservice;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Toast.makeText(service, service.getString(R.string.sync_success), Toast.LENGTH_LONG).show();
                return;

            // Any kind but 0, not just 1, shows this message.
            default:
                Toast.makeText(service, service.getString(R.string.internet_not_ready), Toast.LENGTH_LONG).show();
                return;
        }
    }
}
