/*
 * Replaces the stored copy of one home screen grid with the given grid through ORMLite DAOs. The
 * constructor fixes the event id, client id and grid, and save() does the rest in one pass. It
 * looks up the stored grids that match this grid and deletes each one bottom-up: icons, tile rows
 * and subwidgets, ads and sponsor screen parts, then the widget, then the grid's sticky banners,
 * then the grid record. It then writes the new tree top-down, so each parent row is written before
 * the children that reference it. Each child gets the ids and a link to its parent before it is
 * created.
 */
package app.home.countdown;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenGridLoader;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.tiles.Subwidget;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreen;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenImageSet;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenProgress;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanners;
import com.j256.ormlite.dao.Dao;

import app.db.DatabaseHelper;
import app.db.SearchFilter;
import app.util.StringUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public final class HomeScreenGridSaver {
    /**
     * Event id written onto the grid and every child row that is saved, and part of the key used
     * to find the stored grids to replace.
     */
    public final String appEventId;
    /**
     * Client id stamped on the grid, widgets, icons, tile rows, subwidgets and ads; sticky banners
     * and sponsor screen rows get only the event id.
     */
    public final String appClientId;
    /**
     * Tree to persist; save() changes it in place by setting ids and parent links on it and its
     * children.
     */
    public final HomeScreenGrid grid;

    public HomeScreenGridSaver(String eventId, String clientId, HomeScreenGrid homeScreenGrid) {
        grid = homeScreenGrid;
        appEventId = eventId;
        appClientId = clientId;
    }

    /**
     * Runs in two phases: first delete the matching stored grids and all their children, then
     * write this grid and its children. A failed write of the grid itself is rethrown unchecked;
     * every other SQLException is swallowed, so a failed row is skipped and the rest still runs.
     */
    public final void save() {
        // The loader runs the match query, deletes and updates grid records, and exposes the grid
        // DAO used for createOrUpdate.
        HomeScreenGridLoader gridLoader = new HomeScreenGridLoader(EventScribeApplication.instance);
        Dao dao;
        DatabaseHelper.getHelper(EventScribeApplication.instance);
        // Each entity type in the grid tree gets its own DAO from DatabaseHelper; the names below
        // pair each DAO with its type.
        dao = DatabaseHelper.getHelper(EventScribeApplication.instance).getDao(HomeScreenIcon.class);
        Dao tileRowDao;
        DatabaseHelper.getHelper(EventScribeApplication.instance);
        tileRowDao = DatabaseHelper.getHelper(EventScribeApplication.instance).getDao(TileRow.class);
        Dao subwidgetDao;
        DatabaseHelper.getHelper(EventScribeApplication.instance);
        subwidgetDao = DatabaseHelper.getHelper(EventScribeApplication.instance).getDao(Subwidget.class);
        Dao adviewDao;
        DatabaseHelper.getHelper(EventScribeApplication.instance);
        adviewDao = DatabaseHelper.getHelper(EventScribeApplication.instance).getDao(AdView.class);
        Dao stickyBannerDao;
        DatabaseHelper.getHelper(EventScribeApplication.instance);
        stickyBannerDao = DatabaseHelper.getHelper(EventScribeApplication.instance).getDao(StickyBanner.class);
        Dao stickyBannersDao;
        DatabaseHelper.getHelper(EventScribeApplication.instance);
        stickyBannersDao = DatabaseHelper.getHelper(EventScribeApplication.instance).getDao(StickyBanners.class);
        Dao widDao;
        DatabaseHelper.getHelper(EventScribeApplication.instance);
        widDao = DatabaseHelper.getHelper(EventScribeApplication.instance).getDao(HomeScreenWidget.class);
        Dao scrnDao;
        DatabaseHelper.getHelper(EventScribeApplication.instance);
        scrnDao = DatabaseHelper.getHelper(EventScribeApplication.instance).getDao(SponsorScreen.class);
        Dao scrnimageDao;
        DatabaseHelper.getHelper(EventScribeApplication.instance);
        scrnimageDao = DatabaseHelper.getHelper(EventScribeApplication.instance).getDao(SponsorScreenImageSet.class);
        Dao scrnwidDao;
        DatabaseHelper.getHelper(EventScribeApplication.instance);
        scrnwidDao = DatabaseHelper.getHelper(EventScribeApplication.instance).getDao(SponsorScreenWidget.class);
        Dao scrnprogDao;
        DatabaseHelper.getHelper(EventScribeApplication.instance);
        scrnprogDao = DatabaseHelper.getHelper(EventScribeApplication.instance).getDao(SponsorScreenProgress.class);

        // Match key is event id plus grid type, narrowed by grab-bag widget id only when the new
        // grid has one. For example, a new grid with an empty grab-bag id replaces every stored
        // grid of that type for the event, whatever grab-bag ids they carry.
        SearchFilter sf = new SearchFilter();
        sf.putCourseField("appEventID", appEventId);
        sf.putCourseField("gridType",
                grid.getGridType());
        if (StringUtils.isNotEmpty(grid
                .getGrabBagWidgetId())) {
            sf.putCourseField("grabBagWidgetId", grid.getGrabBagWidgetId());
        }

        List<HomeScreenGrid> allGrids = gridLoader.queryList(sf);
        int gridCount = allGrids.size();
        // Children are deleted before their parents throughout, so no deleted row is left
        // referenced by a child that still exists.
        for (int secInt = 0; secInt < gridCount; secInt++) {
            HomeScreenGrid gridObj = allGrids.get(secInt);
            // Deletion walks the stored objects' *Collection getters, while the write phase below
            // reads getWidgets(), getIcons(), getRows() and getAds() of the new grid.
            for (HomeScreenWidget wid : gridObj.getWidgetsCollection()) {
                for (HomeScreenIcon ico : wid.getIconCollection()) {
                    try {
                        dao.delete(ico);
                    } catch (SQLException ignored) {
                    }
                }
                // Subwidgets of a row go first, then the row itself.
                for (TileRow row : wid.getTileRowCollection()) {
                    for (Subwidget sub : row.getSubwidgetCollection()) {
                        try {
                            subwidgetDao.delete(sub);
                        } catch (SQLException ignored) {
                        }
                    }
                    try {
                        tileRowDao.delete(row);
                    } catch (SQLException ignored) {
                    }
                }
                for (AdView ad : wid.getAdViewCollection()) {
                    try {
                        adviewDao.delete(ad);
                    } catch (SQLException ignored) {
                    }
                }
                // SponsorScreen
                if (wid.getScreen() != null) {
                    SponsorScreen temp = wid.getScreen();
                    try {
                        // The stored screen is refreshed from its table before its widgets are
                        // walked; if the refresh fails, the walk uses whatever the screen object
                        // already holds.
                        scrnDao.refresh(temp);
                    } catch (SQLException ignored) {
                    }
                    // Within each sponsor screen widget, image sets and progress are deleted
                    // first, then the widget; the screen row goes once all its widgets are gone.
                    for (SponsorScreenWidget widget : temp.getWidgetsCollection()) {
                        for (SponsorScreenImageSet imageSet : widget.getImageSet()) {
                            try {
                                scrnimageDao.delete(imageSet);
                            } catch (SQLException ignored) {
                            }
                        }
                        if (widget.getProgress() != null) {
                            SponsorScreenProgress prog = widget.getProgress();
                            try {
                                scrnprogDao.delete(prog);
                            } catch (SQLException ignored) {
                            }
                        }
                        try {
                            scrnwidDao.delete(widget);
                        } catch (SQLException ignored) {
                        }
                    }
                    try {
                        scrnDao.delete(temp);
                    } catch (SQLException ignored) {
                    }
                }
                try {
                    widDao.delete(wid);
                } catch (SQLException ignored) {
                }
            }
            // This reads the sticky banners of the stored grid being deleted, once per matched
            // grid.
            StickyBanners banner = gridObj.getStickyBanners();
            if (banner != null) {
                if (banner.getBannerCollection() != null) {
                    for (StickyBanner sticky : banner.getBannerCollection()) {
                        try {
                            stickyBannerDao.delete(sticky);
                        } catch (SQLException ignored) {
                        }
                    }
                }
                try {
                    stickyBannersDao.delete(banner);
                } catch (SQLException ignored) {
                }
            }
            // The grid record is removed only after its widgets and sticky banners; it is not
            // wrapped in a try block here.
            gridLoader.deleteRecord(gridObj);
        }

        // Ids are set before createOrUpdate so the stored grid row carries them; createOrUpdate
        // updates the row when its id already exists and inserts it otherwise.
        grid.setAppClientID(appClientId);
        grid.setAppEventID(appEventId);
        try {
            gridLoader.dao.createOrUpdate(grid);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

        // Sticky banners are written after the grid row, so updateRecord rewrites the grid
        // afterwards with the banners set on it.
        if (grid.getStickyBanners() != null) {
            StickyBanners sticky = grid.getStickyBanners();
            sticky.setAppEventID(grid.getAppEventID());
            try {
                stickyBannersDao.create(sticky);
            } catch (SQLException e) {
            }
            // Banners come from getBanners(), the new grid's list, and each is linked back to the
            // parent set created just above, even if that create failed.
            if (sticky.getBanners() != null) {
                int stickCount = sticky.getBanners().size();
                for (int stfInt = 0; stfInt < stickCount; stfInt++) {
                    StickyBanner obj = sticky.getBanners().get(stfInt);
                    obj.setAppEventID(grid.getAppEventID());
                    obj.setStickyBanners(sticky);
                    try {
                        stickyBannerDao.create(obj);
                    } catch (SQLException e) {
                    }
                }
            }
            grid.setStickyBanners(sticky);
            gridLoader.updateRecord(grid);
        }
        // Null widget entries are skipped; each widget row is created before its icons, rows, ads
        // and screen so they can point to it.
        for (HomeScreenWidget wid : grid.getWidgets()) {
            if (wid == null) {
                continue;
            }
            wid.setAppEventID(appEventId);
            wid.setAppClientID(appClientId);
            wid.setHomeScreenGrid(grid);
            try {
                // A failed widget insert is swallowed and its children are still created against
                // the same object.
                widDao.create(wid);
            } catch (SQLException e) {
            }

            if (wid.getIcons() != null) {
                int iconCount = wid.getIcons().size();
                for (int iconInt = 0; iconInt < iconCount; iconInt++) {
                    HomeScreenIcon icon = wid.getIcons().get(iconInt);
                    icon.setAppEventID(appEventId);
                    icon.setAppClientID(appClientId);
                    icon.setHomeScreenWidget(wid);
                    try {
                        dao.create(icon);
                    } catch (SQLException e) {
                    }
                }
            }

            // Null rows are skipped; each row is created before its subwidgets, which link to it.
            if (wid.getRows() != null) {
                for (TileRow row : wid.getRows()) {
                    if (row == null) {
                        continue;
                    }
                    row.setAppClientID(appClientId);
                    row.setAppEventID(appEventId);
                    row.setWidget(wid);
                    try {
                        tileRowDao.create(row);
                    } catch (SQLException e) {
                    }
                    if (row.getSubwidgets() != null) {
                        for (Subwidget sub : row.getSubwidgets()) {
                            sub.setAppClientID(appClientId);
                            sub.setAppEventID(appEventId);
                            sub.setTileRow(row);
                            try {
                                subwidgetDao.create(sub);
                            } catch (SQLException ignored) {
                            }
                        }
                    }
                }
            }

            if (wid.getAds() != null) {
                for (AdView ad : wid.getAds()) {
                    ad.setAppClientID(appClientId);
                    ad.setAppEventID(appEventId);
                    ad.setHomeScreenWidget(wid);
                    try {
                        adviewDao.create(ad);
                    } catch (SQLException e) {
                    }
                }
            }

            // Screen and widget point at each other: the screen is created with its widget link,
            // then the widget row is updated to hold the screen.
            if (wid.getScreen() != null) {
                SponsorScreen temp = wid.getScreen();
                temp.setAppEventID(appEventId);
                temp.setHomeScreenWidget(wid);
                try {
                    scrnDao.create(temp);
                } catch (SQLException e) {
                }
                wid.setScreen(temp);
                try {
                    // The widget row was written before the screen existed, so this update stores
                    // the screen reference on it.
                    widDao.update(wid);
                } catch (SQLException ignored) {
                }
                if (temp.getWidgets() != null) {
                    for (int j = 0; j < temp.getWidgets().size(); j++) {
                        SponsorScreenWidget widget = temp.getWidgets().get(j);
                        widget.setAppEventID(appEventId);
                        widget.setSponsorScreen(temp);
                        // The background colour is copied out of the colours hash before create,
                        // so the created row carries bgRGBA.
                        if (widget.getColorsHash() != null) {
                            widget.setBgRGBA(widget.getColorsHash().getBackgroundColor());
                        }
                        try {
                            scrnwidDao.create(widget);
                        } catch (SQLException e) {
                        }
                        // Same pattern as the screen: progress is created first, then the widget
                        // row is updated to reference it.
                        if (widget.getProgress() != null) {
                            SponsorScreenProgress prog = widget.getProgress();
                            prog.setAppEventID(appEventId);
                            try {
                                scrnprogDao.create(prog);
                            } catch (SQLException e) {
                            }
                            widget.setProgress(prog);
                            try {
                                scrnwidDao.update(widget);
                            } catch (SQLException e) {
                            }
                        }
                        if (widget.getImages() != null) {
                            // Each map key becomes the image set's dictionary name; an entry keyed
                            // "k" is stored with imageDictionaryName "k" and linked to the widget.
                            for (Map.Entry<String, SponsorScreenImageSet> entry : widget.getImages().entrySet()) {
                                String key = entry.getKey();
                                SponsorScreenImageSet image = entry.getValue();
                                image.setAppEventID(appEventId);
                                image.setImageDictionaryName(key);
                                image.setSponsorScreenWidget(widget);
                                try {
                                    scrnimageDao.create(image);
                                } catch (SQLException e) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
