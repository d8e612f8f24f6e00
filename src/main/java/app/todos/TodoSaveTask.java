package app.todos;

import s5.AppInfoDao;

import com.velnevio.mydefaultpname.todos.TodoData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class TodoSaveTask implements Callable {

    public final AppInfoDao appInfoDao;
    public final ArrayList todos;

    public TodoSaveTask(AppInfoDao appinfodao, ArrayList list)
    {
        appInfoDao = appinfodao;
        todos = list;
    }

    @Override
    public final Object call() throws SQLException {
        TodoData data;
        // The DAO call sits in the update clause, so it runs after each element is read into data.
        for(Iterator iterator = todos.iterator(); iterator.hasNext(); appInfoDao.dao.createOrUpdate(data)) {
            data = (TodoData)iterator.next();
        }

        return null;
    }
}
