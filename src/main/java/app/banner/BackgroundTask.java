/*
 * Runs one of three database batch jobs when called, chosen by kind. Kind 0 inserts each
 * BannerData in the payload list through the DAO held by an EventEntityDao target. Kind 1 stamps
 * the target NotesSyncTask's notes onto each of its coords and inserts them through a Dao payload.
 * Kind 2 deletes listed CoordsData through a Dao target. Any other kind does nothing, and call
 * always returns null.
 */
package app.banner;

import com.velnevio.mydefaultpname.banners.BannerData;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import app.dao.EventEntityDao;
import app.ui2.NotesSyncTask;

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
     * Always builds a kind-2 delete job, with the list as payload and the Dao as target.
     */
    public BackgroundTask(List payload, Dao target) {
        kind = 2;
        this.payload = payload;
        this.target = target;
    }

	@Override
	public final Object call() throws SQLException {
		switch (this.kind) {
			case 0:
			for (BannerData data : (java.util.ArrayList<BannerData>) payload) {
				((Dao) ((EventEntityDao) target).dao).create(data);
			}
			break;
			case 1:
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
					// Rows with an id of zero or below are skipped: for example, id 0 is left in
					// place while id 5 is deleted.
					if (coordsData2.getId() > 0l) {
						((Dao) this.target).delete(((List<CoordsData>) payload).get(i2));
					}
				}
			}
			break;
		}
		return null;
	}

}
