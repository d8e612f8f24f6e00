package app.banner;

import android.util.Log;

import com.velnevio.mydefaultpname.banners.BannerData;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.io.FilenameFilter;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import app.dao.EventEntityDao;
import app.ui2.NotesSyncTask;
import app.work.CrashReportHolder;
import app.work.LeadScannerHolder;

import consent.DataCollectionHandle;

import settings.SettingsController;

import support.AdBannerBuilder;
import support.CrashFileStore;

/**
 * One callable whose behaviour is picked by kind; target and payload are cast to a different type
 * per kind, so a mismatched pair fails with ClassCastException at call time.
 */
public final class BackgroundTask implements Callable {
    public final int kind;
    public final Object payload;
    public final Object target;

    public BackgroundTask(int n, Object target, Object payload) {
        this.kind = n;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Shortcut for kind 2: deletes the stored rows in the list through the given dao.
     */
    public BackgroundTask(List payload, Dao target) {
        kind = 2;
        this.payload = payload;
        this.target = target;
    }


	@Override
	public final Object call() throws SQLException {
		// Only kind 3 returns a value other than null; the default branch covers every kind above
		// 4.
		switch (this.kind) {
			case 0:
			for (BannerData data : (java.util.ArrayList<BannerData>) payload) {
				((EventEntityDao) target).dao.create(data);
			}
			break;
			case 1:
			// Each coordinate row is linked to the task's notes before it is created, so the notes
			// must be set first.
			for (int i=0; i<((NotesSyncTask) this.target).coords.size(); i++) {
				CoordsData coordsData = (CoordsData) ((NotesSyncTask) this.target).coords.get(i);
				coordsData.setNotesData(((NotesSyncTask) this.target).notes);
				((Dao) this.payload).create(coordsData);
			}
			break;
			case 2:
			{
				for (int i2=0; i2<((List<CoordsData>) payload).size(); i2++) {
					CoordsData coordsData2 = ((List<CoordsData>) payload).get(i2);
					// Rows with id 0 or below were never stored and are skipped rather than
					// deleted.
					if (coordsData2.getId() > 0l) {
						((Dao) this.target).delete(((List<CoordsData>) payload).get(i2));
					}
				}
			}
			break;
			case 3:
			{
				Boolean sendFlag = (Boolean) this.payload;
				boolean send = sendFlag;
				CrashReportHolder holder = (CrashReportHolder) this.target;
				Task task;
				// False means discard: cached report files are deleted and the pending result
				// completed, yielding an already finished task.
				if (!send) {
					if (Log.isLoggable("FirebaseCrashlytics", 2)) {
						Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
					}
					com.google.firebase.crashlytics.internal.common.a_2 controller =
							(com.google.firebase.crashlytics.internal.common.a_2) holder.controller;
					FilenameFilter filter = com.google.firebase.crashlytics.internal.common.a_2.r;
					for (File file : (List<File>) AdBannerBuilder.toList(((File) controller.g.e).listFiles(filter))) {
						file.delete();
					}
					com.google.firebase.crashlytics.internal.common.a_2 cleaner =
							(com.google.firebase.crashlytics.internal.common.a_2) holder.controller;
					AdBannerBuilder dirs = ((CrashFileStore) cleaner.l.e).files;
					CrashFileStore.deleteFiles(AdBannerBuilder.toList(((File) dirs.extra).listFiles()));
					CrashFileStore.deleteFiles(AdBannerBuilder.toList(((File) dirs.reportsDir).listFiles()));
					CrashFileStore.deleteFiles(AdBannerBuilder.toList(((File) dirs.outboxDir).listFiles()));
					cleaner.p.trySetResult(null);
					task = Tasks.forResult(null);
				} else {
					if (Log.isLoggable("FirebaseCrashlytics", 3)) {
						Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
					}
					// This repeats the branch condition, so the throw is not reached from this
					// branch.
					boolean granted = sendFlag;
					DataCollectionHandle handle = ((com.google.firebase.crashlytics.internal.common.a_2) holder.controller).b;
					if (!granted) {
						throw new IllegalStateException("An invalid data collection token was used.");
					}
					((TaskCompletionSource) handle.permissionTask).trySetResult(null);
					ExecutorService executor =
							(ExecutorService) ((com.google.firebase.crashlytics.internal.common.a_2) holder.controller).e.c;
					LeadScannerHolder continuation = new LeadScannerHolder(this, 21, executor, false);
					// Sending resumes only after the pending task succeeds, on the controller's
					// executor.
					task = ((Task) holder.pendingTask).onSuccessTask(executor, continuation);
				}
				return task;
			}
			case 4:
			com.google.firebase.crashlytics.internal.common.a_2.a(
					(com.google.firebase.crashlytics.internal.common.a_2) this.target,
					(String) this.payload);
			break;
			default:
			return SettingsController.applySettings((SettingsController) this.target,
					(com.google.firebase.crashlytics.internal.settings.a_2) this.payload);
		}
		return null;
	}

}
