/*
 * Callable that does one of two jobs by kind. Kind 0 appends the tags of the work spec id in extra
 * to the ArrayList in payload and returns that spec from the owner's WorkDatabase. Any other kind
 * wraps payload's Callable and extra's LeadDownloadUseCase in a QueuedTask, submits it to the
 * owner TaskExecutor's executor and returns the Future.
 */
package app.scheduling2;

import androidx.work.impl.WorkDatabase;

import app.concurrent.TaskExecutor;
import app.support3.LeadDownloadUseCase;
import app.tasks.QueuedTask;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class WorkCallable implements Callable {

    public final int kind;
    public final Object owner;
    public final Object payload;
    public final Object extra;

    public WorkCallable(Object owner, int kind, Object payload, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                WorkDatabase workDatabase = ((PresentationFilterKeys) owner).workDatabase;
                java.util.List<String> ids = workDatabase.workTagDao().getTagsForWorkSpecId((String) extra);
                ((ArrayList) payload).addAll(ids);
                return workDatabase.workSpecDao().getWorkSpec((String) extra);
            }
            default: {
                TaskExecutor host = (TaskExecutor) owner;
                LeadDownloadUseCase task = (LeadDownloadUseCase) extra;
                Callable callable = (Callable) this.payload;
                final QueuedTask queuedTask = new QueuedTask(4, callable, task);
                return host.executor.submit(queuedTask);
            }
        }
    }
}
