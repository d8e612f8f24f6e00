/*
 * Writes the data a ContainerXmlHandler has gathered to the database, run as a batch Callable when
 * the container element ends. Mode 0 inserts or updates the container record keyed by the
 * handler's event id. Any other mode upserts every parsed AppInfo by its event ID.
 */
package com.velnevio.mydefaultpname.container;

import app.db.BaseOrmDao;
import app.db.SearchFilter;
import app.dao.EventEntityDao;

import com.velnevio.mydefaultpname.apps.AppInfo;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import s5.AppInfoDao;

public final class ContainerSaveTask implements Callable<Object> {
  public final int mode;
  public final ContainerXmlHandler owner;

  public ContainerSaveTask(ContainerXmlHandler owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override public final Object call() throws SQLException {
    switch (mode) {
      case 0: {
        owner.containerInfo.setContainerEventId(owner.eventId);
        BaseOrmDao cdao = new EventEntityDao(owner.context, 6);
        SearchFilter filter = new SearchFilter();
        filter.putCourseField("containerEventId", owner.containerInfo.getContainerEventId());
        List infos = cdao.queryList(filter);
        // If a row with this container event id already exists, the record is updated; otherwise
        // it is created through the handler's ORMLite DAO.
        if (infos != null && !infos.isEmpty()) {
          cdao.updateRecord(owner.containerInfo);
        } else {
          owner.containerDao.create(owner.containerInfo);
        }
        return null;
      }
      default: {
        BaseOrmDao adao = new AppInfoDao(owner.context, 8);
        SearchFilter filter = new SearchFilter();
        for (AppInfo appinfo : owner.appInfos) {
          appinfo.setJanusEventId(owner.eventId);
          AppInfo info;
          // One filter is reused for every app info, so it is cleared before each new eventID
          // condition is added.
          filter.clear2();
          filter.putCourseField("eventID", appinfo.getEventID());
          info = (AppInfo) adao.findFirst(filter);
          if (info != null) {
            // Copying the stored id and logged-in flag points the update at the existing row and
            // keeps the locally stored login state rather than the parsed one.
            appinfo.setId(info.getId());
            appinfo.setLoggedIn(info.isLoggedIn());
            adao.updateRecord(appinfo);
          } else {
            adao.insertRecord(appinfo);
          }
        }
        return null;
      }
    }
  }
}
