/*
 * Moves the Janus configuration between the stored JanusJsonTable row plus JanusLabel rows and the
 * in-memory JanusJson, and builds the event list search filter. buildJson reads the first config
 * row and all labels and assembles a JanusJson; toTable flattens a JanusJson into a fresh row;
 * persistJson inserts that row and the English and French labels, then saves a home screen grid if
 * one is present. buildQuery calls buildJson, so its look-ahead window reflects what the DAOs hold
 * at call time. The two DAOs are the repository's only state and are used as given.
 */
package com.velnevio.mydefaultpname.janus;

import android.util.Log;

import app.db.CommonUtils;
import app.db.SearchFilter;
import app.home.countdown.HomeScreenGridSaver;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenPlaceholder;
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;
import com.google.gson.Gson;

import java.util.Objects;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;

public final class JanusDataRepository {
    public final JanusEventListDao eventDao;
    public final JanusLabelDao labelDao;

    public JanusDataRepository(JanusEventListDao janusEventListDao, JanusLabelDao janusLabelDao) {
        this.eventDao = janusEventListDao;
        this.labelDao = janusLabelDao;
    }

    /**
     * Always returns a new JanusJson; with no stored row only the labels are filled, and the
     * General, Urls, UserAccount and Appearance sections and the menus are not set. The one empty
     * SearchFilter serves both the row lookup and the label query.
     */
    public final JanusJson buildJson() {
        SearchFilter searchFilter = new SearchFilter();
        JanusJsonTable janusJsonTable = (JanusJsonTable) this.eventDao.findFirst(searchFilter);
        JanusJson janusJson = new JanusJson();
        if (janusJsonTable != null) {
            General general = new General();
            // Each nullable column is copied only when present, so an absent column leaves the new
            // section object with its own starting value.
            if (janusJsonTable.getDaysLookAhead() != null) {
                general.setDaysLookAhead(janusJsonTable.getDaysLookAhead());
            }
            if (janusJsonTable.getDaysLookBack() != null) {
                general.setDaysLookBack(janusJsonTable.getDaysLookBack());
            }
            janusJson.setGeneral(general);
            Urls urls = new Urls();
            if (janusJsonTable.getEventEndpoint() != null) {
                urls.setEventEndpoint(janusJsonTable.getEventEndpoint());
            }
            // The update timer, like the login timer below, is copied without a null check.
            urls.setUpdateTimer(janusJsonTable.getUpdateTimer());
            janusJson.setUrls(urls);
            UserAccount userAccount = new UserAccount();
            if (janusJsonTable.getExternalLogin() != null) {
                userAccount.setExternalLoginEndpoint(janusJsonTable.getExternalLogin());
            }
            userAccount.setExternalLoginTimer(janusJsonTable.getExternalLoginTimer());
            janusJson.setUserAccount(userAccount);
            Appearance appearance = new Appearance();
            if (janusJsonTable.getBackgroundHexColor() != null) {
                appearance.setBackgroundHexColor(janusJsonTable.getBackgroundHexColor());
            }
            if (janusJsonTable.getNavigationBackgroundHexColor() != null) {
                appearance.setNavigationBackgroundHexColor(janusJsonTable.getNavigationBackgroundHexColor());
            }
            if (janusJsonTable.getNavigationForegroundHexColor() != null) {
                appearance.setNavigationForegroundHexColor(janusJsonTable.getNavigationForegroundHexColor());
            }
            if (janusJsonTable.getButtonHexColor() != null) {
                appearance.setButtonHexColor(janusJsonTable.getButtonHexColor());
            }
            if (janusJsonTable.getButtonTextHexColor() != null) {
                appearance.setButtonTextHexColor(janusJsonTable.getButtonTextHexColor());
            }
            if (janusJsonTable.getButtonIconHexColor() != null) {
                appearance.setButtonIconHexColor(janusJsonTable.getButtonIconHexColor());
            }
            if (janusJsonTable.getMenuBgHexColor() != null) {
                appearance.setMenuBgHexColor(janusJsonTable.getMenuBgHexColor());
            }
            if (janusJsonTable.getMenuFgHexColor() != null) {
                appearance.setMenuFgHexColor(janusJsonTable.getMenuFgHexColor());
            }
            janusJson.setAppearance(appearance);
            // The menu column is parsed only when it is non-null and non-empty; Gson maps it to
            // SecondaryMenuJson, which JanusMenus wraps before convertJsonMenu runs. Malformed
            // JSON makes Gson throw, and buildJson does not catch it.
            if (!(janusJsonTable.getSecondaryMenuJson() == null || janusJsonTable.getSecondaryMenuJson().isEmpty())) {
                SecondaryMenuJson secondaryMenuJson = new Gson().fromJson(janusJsonTable.getSecondaryMenuJson(), SecondaryMenuJson.class);
                janusJson.setMenus(new JanusMenus(secondaryMenuJson));
                janusJson.convertJsonMenu();
            }
        }
        // Labels are loaded whether or not a config row exists.
        janusJson.setLabels(this.labelDao.queryList(searchFilter));
        return janusJson;
    }

    /**
     * Builds the event list filter: sandbox and container flags at 0, now in seconds under sunrise
     * in fieldValue and under sunset in scheduleCode2, and a start bound of now plus
     * daysLookAhead. It also sets date to start desc and searchOption to 20, and adds the search
     * text when one is given.
     */
    public final SearchFilter buildQuery(CharSequence charSequence) {
        // Each buildJson call reads both tables, so this line and the next read the database
        // twice.
        int daysLookAhead = buildJson().getDaysLookAhead();
        int daysLookBack = buildJson().getDaysLookBack();
        SearchFilter searchFilter = new SearchFilter();
        searchFilter.putCourseField("isSandbox", "0");
        // Integer division truncates to whole seconds, so 5,999 ms becomes 5.
        String nowSeconds = "" + System.currentTimeMillis() / 1000L;
        System.currentTimeMillis();
        TimeUnit unit = TimeUnit.DAYS;
        // The look-back period is computed but not applied to the query.
        unit.toMillis(daysLookBack);
        searchFilter.putCourseField("containerFlag", "0");
        ((HashMap) searchFilter.fieldValue).put("sunrise", nowSeconds);
        ((HashMap) searchFilter.scheduleCode2).put("sunset", nowSeconds);
        searchFilter.date = "start desc";
        searchFilter.searchOption = 20;
        // The same text goes on six fields: event, client, city, state, country and iconText.
        if (app.util.StringUtils.isNotEmpty(charSequence)) {
            String text = charSequence.toString();
            searchFilter.putFieldValue("event", text);
            searchFilter.putFieldValue("client", text);
            searchFilter.putFieldValue("city", text);
            searchFilter.putFieldValue("state", text);
            searchFilter.putFieldValue("country", text);
            searchFilter.putFieldValue("iconText", text);
        }
        StringBuilder builder = new StringBuilder();
        long currentTimeMillis = System.currentTimeMillis();
        // Worked example: daysLookAhead 7 is 604,800,000 ms; with currentTimeMillis at
        // 1,000,000,000,000 the sum divided by 1000 is 1,000,604,800. That value is passed to
        // appendLongAndString with an empty string, and the result is stored under start.
        String latestStart = CommonUtils.appendLongAndString(builder, (unit.toMillis(daysLookAhead) + currentTimeMillis) / 1000L, "");
        ((HashMap) searchFilter.fieldValue).put("start", latestStart);
        return searchFilter;
    }

    /**
     * Converts the menus first, then inserts the flattened row and both labels in that order. Any
     * exception, including the NullPointerException from requireNonNull when a label is missing,
     * is caught and logged under the tag convertJsonMenu, so inserts made before the failure stay
     * in place.
     */
    public final void persistJson(JanusJson janusJson) {
        JanusLabelDao janusLabelDao = this.labelDao;
        try {
            janusJson.convertJsonMenu();
            this.eventDao.insertRecord(toTable(janusJson));
            JanusLabel englishLabel = janusJson.getLabels().getEnglishLabel();
            Objects.requireNonNull(englishLabel);
            // languageCode is the label DAO's id column, so english and french identify the two
            // rows.
            englishLabel.setLanguageCode("english");
            janusLabelDao.insertRecord(janusJson.getLabels().getEnglishLabel());
            JanusLabel frenchLabel = janusJson.getLabels().getFrenchLabel();
            Objects.requireNonNull(frenchLabel);
            frenchLabel.setLanguageCode("french");
            janusLabelDao.insertRecord(janusJson.getLabels().getFrenchLabel());
            // The grid is saved only when both General and its grid exist, with its type forced to
            // Brickwall; a HomeScreenPlaceholder is then posted on the default EventBus.
            if (!(janusJson.getGeneral() == null || janusJson.getGeneral().getHomeScreenGrid() == null)) {
                HomeScreenGrid grid = janusJson.getGeneral().getHomeScreenGrid();
                grid.setGridType("Brickwall");
                new HomeScreenGridSaver("7390", "7390", grid).save();
                EventBus.getDefault().post(new HomeScreenPlaceholder());
            }
        } catch (Exception e) {
            Log.d("convertJsonMenu", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Builds a new row without touching the database. Each value is copied only when its section
     * and the value itself are non-null, while the secondary menu JSON needs only itself. Timers
     * travel with their endpoints, so a timer is dropped when its endpoint is absent.
     */
    public static JanusJsonTable toTable(JanusJson janusJson) {
        JanusJsonTable janusJsonTable = new JanusJsonTable();
        if (!(janusJson.getUrls() == null || janusJson.getEventEndpoint() == null)) {
            janusJsonTable.setEventEndpoint(janusJson.getEventEndpoint());
            janusJsonTable.setUpdateTimer(janusJson.getUpdateTimer());
        }
        if (!(janusJson.getAppearance() == null || janusJson.getBackgroundHexColor() == null)) {
            janusJsonTable.setBackgroundHexColor(janusJson.getBackgroundHexColor());
        }
        if (!(janusJson.getAppearance() == null || janusJson.getNavigationBackgroundHexColor() == null)) {
            janusJsonTable.setNavigationBackgroundHexColor((janusJson.getNavigationBackgroundHexColor()));
        }
        if (!(janusJson.getAppearance() == null || janusJson.getNavigationForegroundHexColor() == null)) {
            janusJsonTable.setNavigationForegroundHexColor((janusJson.getNavigationForegroundHexColor()));
        }
        if (!(janusJson.getAppearance() == null || janusJson.getButtonHexColorRaw() == null)) {
            janusJsonTable.setButtonHexColor((janusJson.getButtonHexColorRaw()));
        }
        if (!(janusJson.getAppearance() == null || janusJson.getButtonTextHexColor() == null)) {
            janusJsonTable.setButtonTextHexColor(janusJson.getButtonTextHexColor());
        }
        if (!(janusJson.getAppearance() == null || janusJson.getButtonIconHexColor() == null)) {
            janusJsonTable.setButtonIconHexColor(janusJson.getButtonIconHexColor());
        }
        if (janusJson.getSecondaryMenuJson() != null) {
            janusJsonTable.setSecondaryMenuJson(janusJson.getSecondaryMenuJson());
        }
        if (janusJson.getAppearance() != null && janusJson.getMenuBgHexColor() != null) {
            janusJsonTable.setMenuBgHexColor((janusJson.getMenuBgHexColor()));
        }
        if (!(janusJson.getAppearance() == null || janusJson.getMenuFgHexColor() == null)) {
            janusJsonTable.setMenuFgHexColor((janusJson.getMenuFgHexColor()));
        }
        if (!(janusJson.getGeneral() == null || janusJson.getDaysLookAheadRaw() == null)) {
            janusJsonTable.setDaysLookAhead((janusJson.getDaysLookAheadRaw()));
        }
        if (!(janusJson.getGeneral() == null || janusJson.getDaysLookBackRaw() == null)) {
            janusJsonTable.setDaysLookBack((janusJson.getDaysLookBackRaw()));
        }
        if (!(janusJson.getUserAccount() == null || janusJson.getExternalLoginEndPoint() == null)) {
            janusJsonTable.setExternalLogin(janusJson.getExternalLoginEndPoint());
            janusJsonTable.setExternalLoginTimer(janusJson.getExternalLoginTimer());
        }
        return janusJsonTable;
    }
}
