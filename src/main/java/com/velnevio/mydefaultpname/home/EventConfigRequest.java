/*
 * Background loader with two jobs chosen by type: type 0 downloads the event's home screen grid
 * and stores it as a Brickwall grid, and any other type walks the stored Brickwall grids and
 * downloads the grab bag grids their widgets point to. shouldRun decides whether a run is worth
 * starting, loadInBackground does the work, and both read the Conference held by AbstractLoader.
 * Grab bag loading recurses: loadGrabBagGrid saves a grid and hands each of its widgets back to
 * processWidget, which may download further grids. Both home screen and widget URLs are picked in
 * the same order: a first dev URL for one account key, a second for another, then alt, then the
 * default.
 */
package com.velnevio.mydefaultpname.home;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.tiles.Subwidget;
import com.velnevio.mydefaultpname.tiles.TileRow;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

import app.db.DatabaseHelper;
import app.db.SearchFilter;
import events.WidgetEvent;
import loader.AbstractLoader;
import org.greenrobot.eventbus.EventBus;
import app.di.NetworkClients;
import app.home.countdown.HomeScreenGridSaver;
import app.util.StringUtils;

public final class EventConfigRequest extends AbstractLoader {

    /**
     * Selects the job: 0 loads the home screen grid, and every other value loads grab bag widgets.
     */
    public final int type;

    public EventConfigRequest(int type, Conference conference) {
        super(conference);
        this.type = type;
    }

    @Override
    public final boolean loadInBackground() {
        // Any non-zero type takes the default branch, so for example 1 and 5 behave the same.
        switch (type) {
            case 0:
                return loadHomeScreenInBackground();
            default:
                return loadWidgetsInBackground();
        }
    }

    private boolean loadHomeScreenInBackground() {
        Conference conference = this.conference;
        boolean success = false;
        String homescreenURL = null;
        // Each dev URL applies only when the account key equals the literal beside it; otherwise
        // the alt URL wins over the default one, and with none set homescreenURL stays null and
        // the method returns false.
        if (StringUtils.isNotEmpty(conference.getConfig().getDev1HomeScreenUrl()) && "PPPP1111".equals(conference.getAccount().getAccountKey())) {
            homescreenURL = conference.getConfig().getDev1HomeScreenUrl();
        } else if (StringUtils.isNotEmpty(conference.getConfig().getDev2HomeScreenUrl()) && "VVVV1111".equals(conference.getAccount().getAccountKey())) {
            homescreenURL = conference.getConfig().getDev2HomeScreenUrl();
        } else if (StringUtils.isNotEmpty(conference.getConfig().getAltHomeScreenUrl())) {
            homescreenURL = conference.getConfig().getAltHomeScreenUrl();
        } else if (StringUtils.isNotEmpty(conference.getConfig().getHomeScreenUrl())) {
            homescreenURL = conference.getConfig().getHomeScreenUrl();
        }
        if (StringUtils.isNotEmpty(homescreenURL)) {

            String eventId = conference.getEventId();
            String clientId = conference.getClientId();

            // Splitting at the last slash keeps the trailing slash on the base, as Retrofit base
            // URLs require: for a URL ending in /a/grid.json, the base runs up to and including
            // /a/ and the endpoint is grid.json.
            String baseUrl = homescreenURL.substring(0, homescreenURL.lastIndexOf('/') + 1);
            String endpoint = homescreenURL.substring(homescreenURL.lastIndexOf('/') + 1);
            Call<HomeScreenGrid> requestResp = NetworkClients.createRetrofit(baseUrl)
                    .create(HomeScreenDownloaderRester.class).getHomeScreenGrid(endpoint);
            try {
                // execute() runs the request synchronously on this background thread; a null body,
                // a network error or any other exception leaves success false.
                HomeScreenGrid grid = requestResp.execute().body();
                if (grid != null) {
                    // The Brickwall tag is what lets hasGrabBagItemsForHomeScreen and
                    // loadWidgetsInBackground find this grid later through their gridType filter.
                    grid.setGridType("Brickwall");
                    new HomeScreenGridSaver(eventId, clientId, grid).save();
                    // Posted only after the grid has been saved.
                    EventBus.getDefault().post(new HomeScreenPlaceholder());
                    success = true;
                }
            } catch (Exception ignored) { }
        }
        return success;
    }

    @Override
    public final boolean shouldRun() {
        switch (type) {
            case 0:
                // The home screen download is always attempted.
                return true;
            default:
                return hasGrabBagItemsForHomeScreen();
        }
    }

    private boolean hasGrabBagItemsForHomeScreen() {
        Conference conference = this.conference;
        // Home screen versions of 1 or below never trigger widget loading.
        if (!(conference.getConfig().getHomeScreenVersion() > 1)) {
            return false;
        }
        String eventId = conference.getEventId();
        String clientId = conference.getClientId();
        HomeScreenGridLoader gridLoader = new HomeScreenGridLoader(EventScribeApplication.instance);
        SearchFilter filter = new SearchFilter();
        filter.putCourseField("appEventID", eventId);
        filter.putCourseField("gridType", "Brickwall");
        List<HomeScreenGrid> grids = gridLoader.queryList(filter);
        if (grids != null && grids.size() > 0) {
            for (int i = 0; i < grids.size(); i++) {
                HomeScreenGrid grid = grids.get(i);

                // Widget objects for grid.
                for (HomeScreenWidget widget : grid.getWidgetsCollection()) {
                    // A widget counts when its type is grabBag or its action is 58, and it has at
                    // least one URL that getGrabBagJson would pick for this account; each dev URL
                    // counts only for its matching account key.
                    if ((widget.getType().equals("grabBag") || widget.getAction() == 58) &&
                            (StringUtils.isNotEmpty(widget.getGrabBagJsonProd()) || StringUtils.isNotEmpty(widget.getGrabBagJsonAlt()) ||
                                    (StringUtils.isNotEmpty(widget.getGrabBagJsonDev1()) && "PPPP1111".equals(conference.getAccount().getAccountKey())) ||
                                    (StringUtils.isNotEmpty(widget.getGrabBagJsonDev2()) && "VVVV1111".equals(conference.getAccount().getAccountKey())))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean loadWidgetsInBackground() {
        Conference conference = this.conference;
        // Starts true, so a run with no stored grids reports success; it turns false once any
        // processWidget call fails.
        boolean allSuccess = true;
        boolean success;
        String eventId = conference.getEventId();
        String clientId = conference.getClientId();
        DatabaseHelper.getInstance(EventScribeApplication.instance);
        DatabaseHelper.getInstance(EventScribeApplication.instance).getDao(HomeScreenIcon.class);
        HomeScreenGridLoader gridLoader = new HomeScreenGridLoader(EventScribeApplication.instance);
        SearchFilter filter = new SearchFilter();
        filter.putCourseField("appEventID", eventId);
        filter.putCourseField("gridType", "Brickwall");
        List<HomeScreenGrid> grids = gridLoader.queryList(filter);
        DatabaseHelper.getInstance(EventScribeApplication.instance);
        DatabaseHelper.getInstance(EventScribeApplication.instance).getDao(HomeScreenWidget.class);
        DatabaseHelper.getInstance(EventScribeApplication.instance);
        DatabaseHelper.getInstance(EventScribeApplication.instance).getDao(TileRow.class);
        DatabaseHelper.getInstance(EventScribeApplication.instance);
        DatabaseHelper.getInstance(EventScribeApplication.instance).getDao(Subwidget.class);

        /*
         * check grids for widgets with grabBagJson objects that need loading
         */
        if (grids != null && grids.size() > 0) {
            for (int i = 0; i < grids.size(); i++) {
                HomeScreenGrid grid = grids.get(i);

                // Widget objects for grid.
                for (HomeScreenWidget widget : grid.getWidgetsCollection()) {
                    // processWidget skips widgets that are not grab bags and reports false only
                    // when loading one throws.
                    success = processWidget(widget);
                    if (!success) {
                        allSuccess = false;
                    }
                }

                // The account's role tiles are processed inside the grid loop, so they are handled
                // once for every stored Brickwall grid.
                for (HomeScreenWidget widget : conference.getAccount().getRoleTiles()) {
                    success = processWidget(widget);
                    if (!success) {
                        allSuccess = false;
                    }
                }
            }
        }

        return allSuccess;
    }

    /**
     * Downloads the grab bag grid of a widget and saves it.
     */
    public void loadGrabBagGrid(HomeScreenWidget widget, String url) {
        Conference conference = this.conference;
        String eventId = conference.getEventId();
        String clientId = conference.getClientId();

        // Same last-slash split as the home screen download, so the base URL keeps its trailing
        // slash.
        String baseUrl = url.substring(0, url.lastIndexOf('/') + 1);
        String endpoint = url.substring(url.lastIndexOf('/') + 1);

        Call<HomeScreenGrid> requestResp = NetworkClients.createRetrofit(baseUrl)
                .create(HomeScreenDownloaderRester.class).getHomeScreenGrid(endpoint);
        if (requestResp != null) {
            try {
                // Only IOException is caught here; other exceptions from the request or the save
                // reach processWidget, which reports them as a failure.
                HomeScreenGrid grid = requestResp.execute().body();

                if (grid != null) {
                    // The GrabBag type keeps this grid out of the Brickwall queries, and the
                    // owning widget's id ties it to the widget that opened it.
                    grid.setGridType("GrabBag");
                    grid.setGrabBagWidgetId("" + widget.getId());
                    new HomeScreenGridSaver(eventId, clientId, grid).save();
                    if (grid.getWidgets() != null) {
                        for (HomeScreenWidget w : grid.getWidgets()) {
                            if (w == null) {
                                continue;
                            }
                            // Nested widgets go back through processWidget, so a grab bag inside
                            // this grid triggers its own download; their results are not passed
                            // back to the caller.
                            processWidget(w);
                        }
                    }
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Handle grid item
     */
    public boolean processWidget(HomeScreenWidget widget) {
        // Widgets that are not grab bags return true without any work.
        boolean success = true;
        if (widget.getType().equals("grabBag") || widget.getAction() == 58) {
            try {
                String downloadUrl = getGrabBagJson(widget);

                // With no URL for this account nothing is downloaded, but the widget event below
                // is still posted.
                if (downloadUrl != null) {
                    loadGrabBagGrid(widget, downloadUrl);
                }

                // post widget event
                EventBus eventHub = EventBus.getDefault();
                WidgetEvent event = new WidgetEvent();
                // The event carries the widget id as a string, the same form stored as
                // grabBagWidgetId on the downloaded grid.
                event.widgetId = "" + widget.getId();
                eventHub.post(event);

            } catch (Exception ex) {
                // Any exception from the download or the post marks this widget as failed, which
                // makes loadWidgetsInBackground return false.
                success = false;
            }
        }
        return success;
    }

    /**
     * Returns the first non-empty URL in the order dev1 for one account key, dev2 for another,
     * alt, then prod, or null when none applies; for an account with neither key, a widget with
     * only dev1 and prod set yields prod.
     */
    public String getGrabBagJson(HomeScreenWidget widget) {
        String url = null;
        Conference conference = this.conference;
        if (StringUtils.isNotEmpty(widget.getGrabBagJsonDev1()) && "PPPP1111".equals(conference.getAccount().getAccountKey())) {
            url = widget.getGrabBagJsonDev1();
        } else if (StringUtils.isNotEmpty(widget.getGrabBagJsonDev2()) && "VVVV1111".equals(conference.getAccount().getAccountKey())) {
            url = widget.getGrabBagJsonDev2();
        } else if (StringUtils.isNotEmpty(widget.getGrabBagJsonAlt())) {
            url = widget.getGrabBagJsonAlt();
        } else if (StringUtils.isNotEmpty(widget.getGrabBagJsonProd())) {
            url = widget.getGrabBagJsonProd();
        }
        return url;
    }
}
