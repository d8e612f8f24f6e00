/*
 * Writes each BoothSpeakerData in the list through the shared AppInfoDao's ORMLite createOrUpdate,
 * inserting or updating by id.
 */
package s5;

import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class BoothSpeakerUpdateTask implements Callable {

     public final AppInfoDao database;
     public final ArrayList speakers;

     public BoothSpeakerUpdateTask(AppInfoDao database, ArrayList speakers) {
          this.database = database;
          this.speakers = speakers;
     }

     @Override
     public final Object call() throws SQLException {
        Iterator iterator = this.speakers.iterator();
        while (iterator.hasNext()) {
            // An element that is not a BoothSpeakerData throws ClassCastException, and the first
            // SQLException ends the loop and leaves call().
            this.database.dao.createOrUpdate((BoothSpeakerData)iterator.next());
        }
        return null;
     }
}
