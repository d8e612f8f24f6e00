/*
 * Holds the container app's configuration as Gson reads it, split into general, urls, user
 * account, appearance, menus and labels sections. The flat getters reach into each section and
 * return null or 0 when that section is absent, so callers need no null checks of their own.
 * Labels can also be rebuilt from stored rows with setLabels and then looked up by language. The
 * main menu is turned back into JSON by convertJsonMenu, which must run after the menus are set
 * for getSecondaryMenuJson to have a value.
 */
package com.velnevio.mydefaultpname.janus;

import android.graphics.Color;

import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The Janus container configuration: general settings, urls, the user account, appearance, the
 * menus and the labels per language. Colours come as hex strings; the int getters parse them and
 * fall back to a default when a colour is missing or unreadable.
 */
public class JanusJson implements Serializable {

    @SerializedName("general")
    private General general;

    @SerializedName("urls")
    private Urls urls;

    @SerializedName("userAccount")
    private UserAccount userAccount;

    @SerializedName("appearance")
    private Appearance appearance;

    @SerializedName("menus")
    private JanusMenus menus;

    @SerializedName("labels")
    private Labels labels;

    /** The main menu as JSON, as it is stored; set from the menus by convertJsonMenu(). */
    private String secondaryMenuJson;

    /** The labels of the English and French languages. */
    public static class Labels implements Serializable {

        @SerializedName("english")
        private JanusLabel englishLabel;

        @SerializedName("french")
        private JanusLabel frenchLabel;

        public JanusLabel getEnglishLabel() {
            return englishLabel;
        }

        public JanusLabel getFrenchLabel() {
            return frenchLabel;
        }
    }

    public General getGeneral() {
        return general;
    }

    public void setGeneral(General general) {
        this.general = general;
    }

    public Urls getUrls() {
        return urls;
    }

    public void setUrls(Urls urls) {
        this.urls = urls;
    }

    public UserAccount getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(UserAccount userAccount) {
        this.userAccount = userAccount;
    }

    public Appearance getAppearance() {
        return appearance;
    }

    public void setAppearance(Appearance appearance) {
        this.appearance = appearance;
    }

    public void setMenus(JanusMenus menus) {
        this.menus = menus;
    }

    public Labels getLabels() {
        return labels;
    }

    /** Sets the labels from stored rows, each placed by its language code. */
    public void setLabels(List<JanusLabel> stored) {
        labels = new Labels();
        // Rows with any other language code are skipped, and when two rows share a code the later
        // one wins. The old labels are always replaced, even by an empty list.
        for (JanusLabel label : stored) {
            if ("french".equals(label.getLanguageCode())) {
                labels.frenchLabel = label;
            } else if ("english".equals(label.getLanguageCode())) {
                labels.englishLabel = label;
            }
        }
    }

    /** The labels for a language code such as "fr"; English for any language without its own. */
    public JanusLabel getLabelForLanguage(String language) {
        // Returns null when no labels were set, so callers must handle a missing label.
        if (labels == null) {
            return null;
        }
        // Only the exact code "fr" picks French, and only when a French label exists. "fr-CA" or
        // "french" fall to English, which may itself be null.
        if ("fr".equals(language) && labels.frenchLabel != null) {
            return labels.frenchLabel;
        }
        return labels.englishLabel;
    }

    /** Writes the main menu as JSON into secondaryMenuJson; without menus it is left as it is. */
    public void convertJsonMenu() {
        if (menus != null && menus.getMainMenu() != null) {
            // Serialised with a fresh Gson as a SecondaryMenuJson, so only the fields of that type
            // end up in the stored text.
            secondaryMenuJson = new Gson().toJson(menus.getMainMenu(), SecondaryMenuJson.class);
        }
    }

    public String getSecondaryMenuJson() {
        return secondaryMenuJson;
    }

    public String getDaysLookAheadRaw() {
        // Raw text as read, null without a general section; getDaysLookAhead parses it.
        return general == null ? null : general.getDaysLookAhead();
    }

    public String getDaysLookBackRaw() {
        return general == null ? null : general.getDaysLookBack();
    }

    /** Days ahead that upcoming events are listed for; 0 when unset or unreadable. */
    public int getDaysLookAhead() {
        // Example: " 7 " gives 7 and "-2" gives -2, while "7.5" or "" give 0.
        return parseDays(getDaysLookAheadRaw());
    }

    /** Days back that past events are listed for; 0 when unset or unreadable. */
    public int getDaysLookBack() {
        return parseDays(getDaysLookBackRaw());
    }

    public String getEventEndpoint() {
        return urls == null ? null : urls.getEventEndpoint();
    }

    /** Seconds between event list downloads. */
    public int getUpdateTimer() {
        // Returns 0 when there is no urls section.
        return urls == null ? 0 : urls.getUpdateTimer();
    }

    public String getExternalLoginEndPoint() {
        return userAccount == null ? null : userAccount.getExternalLoginEndpoint();
    }

    public int getExternalLoginTimer() {
        // Returns 0 when there is no user account section.
        return userAccount == null ? 0 : userAccount.getExternalLoginTimer();
    }

    public String getBackgroundHexColor() {
        return appearance == null ? null : appearance.getBackgroundHexColor();
    }

    public String getNavigationBackgroundHexColor() {
        return appearance == null ? null : appearance.getNavigationBackgroundHexColor();
    }

    public String getNavigationForegroundHexColor() {
        return appearance == null ? null : appearance.getNavigationForegroundHexColor();
    }

    public String getMenuBgHexColor() {
        return appearance == null ? null : appearance.getMenuBgHexColor();
    }

    public String getMenuFgHexColor() {
        return appearance == null ? null : appearance.getMenuFgHexColor();
    }

    public String getButtonHexColorRaw() {
        return appearance == null ? null : appearance.getButtonHexColor();
    }

    public String getButtonTextHexColor() {
        return appearance == null ? null : appearance.getButtonTextHexColor();
    }

    public String getButtonIconHexColor() {
        return appearance == null ? null : appearance.getButtonIconHexColor();
    }

    public int getBackgroundColor() {
        // Falls back to white when the colour is missing or unreadable. The other colour getters
        // differ only in their hex source and fallback.
        return parseColor(getBackgroundHexColor(), Color.WHITE);
    }

    public int getNavigationBackgroundColor() {
        return parseColor(getNavigationBackgroundHexColor(), Color.BLACK);
    }

    public int getNavigationForegroundColor() {
        return parseColor(getNavigationForegroundHexColor(), Color.WHITE);
    }

    /** The menu's highlight colour; -1 (no highlight) when unset. */
    public int getMenuButtonBackgroundColor() {
        return parseColor(getMenuBgHexColor(), -1);
    }

    public int getMenuButtonForegroundColor() {
        return parseColor(getMenuFgHexColor(), Color.WHITE);
    }

    public int getButtonHexColor() {
        return parseColor(getButtonHexColorRaw(), Color.BLACK);
    }

    public int getButtonForegroundColor() {
        return parseColor(getButtonTextHexColor(), Color.WHITE);
    }

    public int getIconColor() {
        return parseColor(getButtonIconHexColor(), Color.WHITE);
    }

    /**
     * A "#" is added when absent. "FF0000" and "#FF0000" both give red, and "80FF0000" gives
     * half-transparent red. "FFF" or a name such as "red" become unreadable and give the fallback.
     */
    private static int parseColor(String hex, int fallback) {
        if (hex == null || hex.isEmpty()) {
            return fallback;
        }
        try {
            return Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /**
     * Negative numbers pass through unchanged; only null and unparsable text become 0.
     */
    private static int parseDays(String days) {
        if (days == null) {
            return 0;
        }
        try {
            return Integer.parseInt(days.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
