/*
 * Saves each app in the list through the wrapped DAO's createOrUpdate when called, then returns
 * null.
 */
package app.janus;

import com.velnevio.mydefaultpname.janus.apps.JanusAppData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class JanusAppSaver implements Callable {

    public final s5.AppInfoDao dao;
    public final ArrayList<JanusAppData> apps;

    public JanusAppSaver(s5.AppInfoDao dao, ArrayList<JanusAppData> apps) {
        this.dao = dao;
        this.apps = apps;
    }

    @Override
    public final Object call() throws SQLException {
        for (JanusAppData app : this.apps) {
            // An SQLException from any app stops the loop at that app and propagates out of call.
            dao.dao.createOrUpdate(app);
        }

        return null;
    }

}
