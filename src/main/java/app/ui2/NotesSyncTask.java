/*
 * Checks in the background whether a page's stored drawing coordinates still match the snapshot it
 * was given, and if they do not, rewrites them in batches and queues a notes sync. The comparison,
 * the writes and the final reload all run inside doInBackground. The progress and post-execute
 * callbacks are empty, so the returned list is not used here.
 */
package app.ui2;

import android.os.AsyncTask;

import app.banner.BackgroundTask;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class NotesSyncTask extends AsyncTask<Void, Void, ArrayList<CoordsData>> {
    public final SlideShowActivity activity;
    public NotesData notes = null;
    public ArrayList<CoordsData> coords = null;
    /**
     * Volatile, so a value written on the worker thread is visible to other threads that read it.
     */
    public volatile boolean dirty = false;

    public NotesSyncTask(SlideShowActivity activity, ArrayList<CoordsData> queryCoords, NotesData note) {
        this.activity = activity;
        this.coords = queryCoords;
        this.notes = note;
    }

    @Override
    public final ArrayList<CoordsData> doInBackground(Void[] params) {
        Dao<CoordsData, Integer> coordDao = activity.dataHelper.getDao(CoordsData.class);
        Dao<NotesData, Integer> notesDao = activity.dataHelper.getDao(NotesData.class);

        dirty = false;
        List<CoordsData> currentList = activity.queryCoords(notes);

        // The lists differ if their sizes differ or if the ids at any one index differ; with
        // snapshot ids [3, 5] and stored ids [3, 7], the second index sets dirty. This relies on
        // queryCoords returning rows ordered by id.
        if (coords.size() == currentList.size()) {
            for (int i = 0; i < coords.size(); i++) {
                if (currentList.get(i).getId() != coords.get(i).getId()) {
                    dirty = true;
                    break;
                }
            }
        } else {
            dirty = true;
        }

        if (dirty) {
            try {
                // A failure in this first batch is swallowed, so the second batch and the notes
                // sync still run.
                coordDao.callBatchTasks(new BackgroundTask(currentList, coordDao));
            } catch (Exception ignored) { }
            try {
                coordDao.callBatchTasks(new BackgroundTask(1, this, coordDao));
                activity.syncNotesData(notes);
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Try to refresh the notes object anyway (even if the sync fails)
        try {
            // Runs whether or not anything was dirty, and a failed update is ignored.
            notesDao.update(notes);
        } catch (SQLException ignored) { }

        // Returns a fresh copy read after the writes.
        return new ArrayList<>(activity.queryCoords(notes));
    }

    @Override
    public final void onProgressUpdate(Void[] values) { }

    @Override
    public final void onPostExecute(ArrayList<CoordsData> coords) { }
}
