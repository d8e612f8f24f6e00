/*
 * Callable that writes each item through createOrUpdate on the ORMLite Dao an EventEntityDao
 * holds, then returns null.
 */
package documents;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import app.dao.EventEntityDao;

/**
 * Batch task that writes every parsed item of a feed through the given DAO, in list order.
 */
public final class DocumentSaveTask implements Callable<Void> {
    public final EventEntityDao dao;
    public final List items;

    public DocumentSaveTask(EventEntityDao dao, List items) {
        this.dao = dao;
        this.items = items;
    }

    @Override
    public Void call() throws SQLException {
        // The first SQLException ends the loop and propagates, so later items are not written.
        for (Object item : items) {
            ((Dao) dao.dao).createOrUpdate(item);
        }
        return null;
    }
}
