/*
 * Builds a home screen as a table of widget tiles. setGridBackground paints the scroll container
 * from the grid's settings. populateLayout walks the pinned widgets and then the grid's own
 * widgets, skips hidden or zero-height ones, and packs the rest into TableRows by width weight. A
 * switch maps each widget type to a behavior object that creates its view, and several tile types
 * get an image loader and display options attached first. populateLayout also sets
 * hasPinnedWidgets, which it then reads when deciding whether to install a touch listener on the
 * scroll view.
 */
package app.home.countdown;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import touch.TouchBlocker;
import app.helpers.DeviceInfo;
import app.util.StringUtils;
import app.work.AnalyticsTracker;
import image.cache.ImageLoaderFactory;
import image.cache.ImageOptions;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.TimeZone;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Extends ContextWrapper so that getDrawable, getColor and getResources resolve against the
 * context given to the constructor; the grid, scroll view, tracker and pinned list are fixed at
 * construction.
 */
public final class TileWallController extends ContextWrapper {

    public final HomeScreenGrid grid;
    public final ScrollView scrollView;
    public final AnalyticsTracker listener;
    public final List<HomeScreenWidget> pinnedWidgets;
    /**
     * Starts false and is set to true by populateLayout only when the pinned list is non-empty;
     * nothing sets it back, so it stays true across later calls.
     */
    public boolean hasPinnedWidgets = false;

    /**
     * Convenience constructor for the case with no pinned widgets; this class only reads the
     * immutable empty list and never adds to it.
     */
    public TileWallController(BaseActivity activity, HomeScreenGrid homeScreenGrid, ScrollView parentScroll, AnalyticsTracker listener2) {
        this(activity, homeScreenGrid, Collections.emptyList(), parentScroll, listener2);
    }

    public TileWallController(
            Context parent,
            HomeScreenGrid homeScreenGrid,
            List<HomeScreenWidget> pinnedWidgets,
            ScrollView parentScroll, AnalyticsTracker listener2
    ) {
        super(parent);
        grid = homeScreenGrid;
        scrollView = parentScroll;
        this.listener = listener2;
        this.pinnedWidgets = pinnedWidgets;
    }

    /**
     * Picks one of three backgrounds in order. The bundled bitmap drawable is used when the grid
     * asks for a canvas background. Otherwise the grid's RGBA string is parsed with white passed
     * as the fallback color. Plain white is used when that string is empty.
     */
    public final void setGridBackground(View scroll) {
        if (grid.hasCanvasBackground()) {
            scroll.setBackground(getDrawable(R.drawable.background_bmp));
        } else {
            if (StringUtils.isNotEmpty(grid.getBgRGBA())) {
                String color = grid.getBgRGBA();
                int bgColor = DeviceInfo.parseColorOrDefault(getColor(R.color.white), color);
                scroll.setBackground(new ColorDrawable(bgColor));
            } else {
                scroll.setBackground(new ColorDrawable(getColor(R.color.white)));
            }
        }
    }

    public final void populateLayout(TableLayout grid_table, Conference conference, ClickListenerProvider clickListenerProvider) {
        int totalWidth;

        // Six weight units are used only when the grid enables phone-portrait mode, the device is
        // in portrait and the islarge resource flag is false; every other combination, including a
        // phone in landscape, uses twelve. Widget widths are computed against this same total.
        if (grid.isPhonePortModeOn() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.islarge)) {
            totalWidth = 6;
        } else {
            totalWidth = 12;
        }

        // Half the converted cell spacing, truncated to int, becomes the margin on the table and
        // on every tile, so two neighbouring tiles end up the full spacing apart.
        int padding = (int) (android.support.v4.media.session.g_2.i(grid.getCellSpacing()) / 2);

        // The cast assumes the table's layout params are FrameLayout params; params of any other
        // type throw ClassCastException here.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) grid_table.getLayoutParams();
        params.setMargins(padding, padding, padding, padding);

        // Add initial table row
        TableRow row = new TableRow(grid_table.getContext());
        TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        row.setWeightSum(totalWidth);

        Iterator<HomeScreenWidget> gridIter;

        // Prefers getWidgets(); the collection accessor is used only when that returns null.
        if (grid.getWidgets() == null) {
            gridIter = grid.getWidgetsCollection().iterator();
        } else {
            gridIter = grid.getWidgets().iterator();
        }

        final List<HomeScreenWidget> gridWidgets = new ArrayList<>();

        // Pinned widgets always come first, followed by the grid's widgets in iteration order, so
        // pinned tiles are laid out at the top of the table.
        if (pinnedWidgets.size() > 0) {
            hasPinnedWidgets = true;
            gridWidgets.addAll(pinnedWidgets);
            while (gridIter.hasNext()) {
                gridWidgets.add(gridIter.next());
            }
        } else {
            while (gridIter.hasNext()) {
                gridWidgets.add(gridIter.next());
            }
        }

        // Running sum of widget weights in the current row; it is reset to 0 whenever a row is
        // added to the table.
        float currentWidgetRowWeight = 0;

        Calendar cal;
        // The conference's configured timezone drives the calendar passed to shouldHide, so
        // visibility is judged in event-local time. Without a config or timezone the device
        // default is used, and an unrecognised ID yields GMT through TimeZone.getTimeZone.
        if (conference != null && conference.getConfig() != null && StringUtils.isNotEmpty(conference.getConfig().getTimezone())) {
            cal = Calendar.getInstance(TimeZone.getTimeZone(conference.getConfig().getTimezone()));
        } else {
            cal = Calendar.getInstance();
        }

        for (int i = 0; i < gridWidgets.size(); i++) {
            HomeScreenWidget widget = gridWidgets.get(i);

            // Tiles that shouldHide reports for this calendar, or whose height for the current
            // screen size is exactly zero, are skipped and take no row space. The boolean passed
            // is true when islarge is false.
            if (!widget.shouldHide(cal) && widget.getHeight(!grid_table.getContext().getResources().getBoolean(R.bool.islarge)) != 0) {

                // A full-screen hero image without pinned widgets gets its own touch handling on the scroll view
                if ("heroImage".equals(widget.getType()) && widget.isFullScreen()) {
                    // hasPinnedWidgets was already set before the loop, so any pinned content
                    // keeps the blocker off.
                    if (!hasPinnedWidgets) {

                        scrollView.setOnTouchListener(new TouchBlocker(4));
                    }
                }

                float currWidgetWeight = widget.calculateWidgetWidth(totalWidth, !grid_table.getContext().getResources().getBoolean(R.bool.islarge));

                // Starts a new row when the current one is already full or this tile would
                // overflow it. With a total of 12 and widths 6, 4, 4, the first two tiles sum to
                // 10; then 10 + 4 = 14 exceeds 12, so the row is added and the third tile starts a
                // fresh row at weight 0. Every row after the first shares the single
                // tableRowParams instance.
                if ((currentWidgetRowWeight >= totalWidth) || ((currentWidgetRowWeight + currWidgetWeight) > totalWidth)) {
                    grid_table.addView(row);
                    row = new TableRow(grid_table.getContext());
                    row.setWeightSum(totalWidth);
                    row.setLayoutParams(tableRowParams);
                    currentWidgetRowWeight = 0;
                }


                WidgetBehavior behavior;

                // A null type would throw NullPointerException in this String switch, and any
                // unmatched type falls to UnknownWidgetBehavior. Each TileViewFactory case passes
                // its own variant number, and most of them attach the image loader and freshly
                // built display options before the view is created.
                switch (widget.getType()) {
                    case "adView":
                        behavior = new AdRotatorWidget(grid, widget, conference, totalWidth, clickListenerProvider, listener);
                        break;

                    case "heroImage": {
                        TileViewFactory factory = new TileViewFactory(grid, widget, conference, totalWidth, clickListenerProvider, 2);
                        behavior = factory;
                        factory.imageLoader2 = ImageLoaderFactory.getFactory(0);
                        com.nostra13.universalimageloader.core.c_2 builder = new com.nostra13.universalimageloader.core.c_2();
                        builder.f = ImageScaleType.EXACTLY;
                        ImageOptions options = new ImageOptions();
                        options.displayOptions = null;
                        options.displayOptions = new com.nostra13.universalimageloader.core.c_2(builder);
                        factory.displayOptions2 = options;
                        break;
                    }

                    case "customView": {
                        TileViewFactory factory = new TileViewFactory(grid, widget, conference, totalWidth, clickListenerProvider, 0);
                        behavior = factory;
                        factory.imageLoader2 = ImageLoaderFactory.getFactory(0);
                        com.nostra13.universalimageloader.core.c_2 builder = new com.nostra13.universalimageloader.core.c_2();
                        builder.f = ImageScaleType.EXACTLY;
                        builder.d = true;
                        builder.e = true;
                        ImageOptions options = new ImageOptions();
                        options.displayOptions = null;
                        options.displayOptions = new com.nostra13.universalimageloader.core.c_2(builder);
                        factory.displayOptions2 = options;
                        break;
                    }

                    case "iconView": {
                        TileViewFactory factory = new TileViewFactory(grid, widget, conference, totalWidth, clickListenerProvider, 3);
                        behavior = factory;
                        factory.imageLoader2 = ImageLoaderFactory.getFactory(0);
                        com.nostra13.universalimageloader.core.c_2 builder = new com.nostra13.universalimageloader.core.c_2();
                        builder.f = ImageScaleType.EXACTLY;
                        ImageOptions options = new ImageOptions();
                        options.displayOptions = null;
                        options.displayOptions = new com.nostra13.universalimageloader.core.c_2(builder);
                        factory.displayOptions2 = options;
                        break;
                    }

                    case "grabBag": {
                        TileViewFactory factory = new TileViewFactory(grid, widget, conference, totalWidth, clickListenerProvider, 1);
                        behavior = factory;
                        factory.imageLoader2 = ImageLoaderFactory.getFactory(0);
                        com.nostra13.universalimageloader.core.c_2 builder = new com.nostra13.universalimageloader.core.c_2();
                        builder.f = ImageScaleType.EXACTLY;
                        ImageOptions options = new ImageOptions();
                        options.displayOptions = null;
                        options.displayOptions = new com.nostra13.universalimageloader.core.c_2(builder);
                        factory.displayOptions2 = options;
                        break;
                    }

                    case "imageView":
                        behavior = new TileViewFactory(grid, widget, conference, totalWidth, clickListenerProvider);
                        break;

                    case "messageView": {
                        HomeCountdownViewFactory factory = new HomeCountdownViewFactory(grid, widget, conference, totalWidth, clickListenerProvider, 1);
                        behavior = factory;
                        factory.imageLoader = ImageLoaderFactory.getFactory(0);
                        com.nostra13.universalimageloader.core.c_2 builder = new com.nostra13.universalimageloader.core.c_2();
                        builder.f = ImageScaleType.IN_SAMPLE_POWER_OF_2;
                        builder.a();
                        break;
                    }

                    case "mission": {
                        TileViewFactory factory = new TileViewFactory(grid, widget, conference, totalWidth, clickListenerProvider, 5);
                        behavior = factory;
                        factory.imageLoader2 = ImageLoaderFactory.getFactory(0);
                        com.nostra13.universalimageloader.core.c_2 builder = new com.nostra13.universalimageloader.core.c_2();
                        builder.f = ImageScaleType.IN_SAMPLE_POWER_OF_2;
                        builder.d = true;
                        builder.e = true;
                        ImageOptions options = new ImageOptions();
                        options.displayOptions = null;
                        options.displayOptions = new com.nostra13.universalimageloader.core.c_2(builder);
                        factory.displayOptions2 = options;
                        break;
                    }

                    case "countDown": {
                        behavior = new HomeCountdownViewFactory(grid, widget, conference, totalWidth, clickListenerProvider, 0);
                        ImageLoaderFactory.getFactory(0);
                        com.nostra13.universalimageloader.core.c_2 builder = new com.nostra13.universalimageloader.core.c_2();
                        builder.f = ImageScaleType.EXACTLY;
                        builder.a();
                        break;
                    }

                    case "qrView": {
                        TileViewFactory factory = new TileViewFactory(grid, widget, conference, totalWidth, clickListenerProvider, 7);
                        behavior = factory;
                        factory.imageLoader2 = ImageLoaderFactory.getFactory(0);
                        com.nostra13.universalimageloader.core.c_2 builder = new com.nostra13.universalimageloader.core.c_2();
                        builder.f = ImageScaleType.EXACTLY;
                        ImageOptions options = new ImageOptions();
                        options.displayOptions = null;
                        options.displayOptions = new com.nostra13.universalimageloader.core.c_2(builder);
                        factory.displayOptions2 = options;
                        break;
                    }

                    case "profile": {
                        TileViewFactory factory = new TileViewFactory(grid, widget, conference, totalWidth, clickListenerProvider, 6);
                        behavior = factory;
                        factory.imageLoader2 = ImageLoaderFactory.getFactory(0);
                        com.nostra13.universalimageloader.core.c_2 builder = new com.nostra13.universalimageloader.core.c_2();
                        builder.f = ImageScaleType.EXACTLY;
                        builder.e = true;
                        ImageOptions options = new ImageOptions();
                        options.displayOptions = null;
                        options.displayOptions = new com.nostra13.universalimageloader.core.c_2(builder);
                        factory.displayOptions2 = options;
                        break;
                    }

                    default:
                        behavior = new UnknownWidgetBehavior(grid, widget, conference, totalWidth, clickListenerProvider);
                }

                // The view is created with the table's context, not with this wrapper.
                View v = behavior.createView(grid_table.getContext());
                v.setTag(widget.getType());


                // The cast requires createView to return a view that already carries
                // TableRow.LayoutParams; null params would fail at setMargins.
                TableRow.LayoutParams params2 = (TableRow.LayoutParams) v.getLayoutParams();
                params2.setMargins(padding, padding, padding, padding);

                // Only widgets with a positive ID are reported, and only when a tracker was
                // supplied; the ID is sent as its decimal string.
                if (widget.getId() > 0 && listener != null) {
                    listener.trackEvent(widget.getId() + "", "ItemViewed");
                }

                // A negative height passes the earlier non-zero check, so such a tile is built and
                // tracked and still counts toward the row weight, but its view is not added.
                if (widget.getHeight(!grid_table.getContext().getResources().getBoolean(R.bool.islarge)) > 0) {
                    row.addView(v);
                }

                // Setting the sum to totalWidth makes the >= test above true for the next visible
                // tile, so that tile always opens a new row.
                currentWidgetRowWeight += currWidgetWeight;
                // A full-screen widget fills the rest of its row
                if (widget.isFullScreen()) {
                    currentWidgetRowWeight = totalWidth;
                }
            }
        }

        // The last row is added after the loop even when it holds no views, so a list with every
        // tile hidden still leaves one empty row in the table.
        grid_table.addView(row);

    }

}
