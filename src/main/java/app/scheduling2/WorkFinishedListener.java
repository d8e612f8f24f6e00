/*
 * Callback told a work item's generational id and whether it succeeded.
 */
package app.scheduling2;

import androidx.annotation.NonNull;

import app.work.WorkGenerationalId;

public interface WorkFinishedListener {
    void onWorkFinished(@NonNull WorkGenerationalId id, boolean success);
}
