/*
 * Writes every parsed news item to the database through the helper's ORMLite dao. It is a Callable
 * so that it can run inside the dao's callBatchTasks.
 */
package app.news;

import app.dao.EventEntityDao;

import com.velnevio.mydefaultpname.news.NewsData;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class NewsSaveTask implements Callable<Void> {
    public final EventEntityDao helper;
    public final ArrayList newsList;

    public NewsSaveTask(EventEntityDao helper, ArrayList newsList) {
        this.helper = helper;
        this.newsList = newsList;
    }

    public Void call() throws SQLException {
        for (NewsData item : (ArrayList<NewsData>) this.newsList) {
            Dao dao = this.helper.dao;
            // createOrUpdate inserts a new row or overwrites the row with the same id, so repeated
            // downloads do not duplicate items.
            dao.createOrUpdate(item);
        }
        // Callable<Void> must still return a value, and null is the only one.
        return null;
    }
}
