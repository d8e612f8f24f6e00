/*
 * Holds a poster's display settings as read from JSON by Gson, which fills the fields by the key
 * names in the SerializedName annotations. Colours are stored as the raw strings from the JSON.
 * The int colour getters parse them on every call through DeviceInfo.parseColorOrDefault, each
 * with its own fallback colour. equals and hashCode work on those parsed ints rather than on the
 * stored strings, so they call the same getters. The remaining fields are plain strings or a
 * Boolean, handed back unchanged by their getters and setters.
 */
package com.velnevio.mydefaultpname.posters;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.helpers.DeviceInfo;

public class PosterSettings implements Serializable {
    /**
     * Each colour field keeps the JSON text unparsed, and a setter only replaces that text, so a
     * value is parsed only when its getter is called.
     */
    @SerializedName("bgColor")
    private String backgroundColor;
    @SerializedName("fgColor")
    private String foregroundColor;
    @SerializedName("cellTextColor")
    private String cellTextColor;
    @SerializedName("headBgColor")
    private String headerBackgroundColor;
    @SerializedName("headTextColor")
    private String headerTextColor;
    @SerializedName("audioLabelColor")
    private String audioLabelColor;
    @SerializedName("indexFgColor")
    private String indexForegroundColor;
    @SerializedName("indexBgColor")
    private String indexBackgroundColor;
    @SerializedName("thumbBorderColor")
    private String thumbnailBorderColor;
    @SerializedName("posterARS")
    private String posterARS;
    @SerializedName("hideDateTime")
    private String hideDateTime;
    @SerializedName("posterEmbargoDate")
    private String posterEmbargoDate;
    /**
     * Gson keeps this initial value when the JSON lacks the key, because the class has an implicit
     * no-argument constructor.
     */
    @SerializedName("posterTrackLabel")
    private String posterTrackLabel = "Track";
    @SerializedName("showDateTime")
    private String showDateTime;
    /**
     * Defaults to true, but the setter accepts null, so callers that unbox the getter's result
     * must allow for null.
     */
    @SerializedName("isAbstractBelowPresenterTable")
    private Boolean isAbstractBelowPresenterTable = true;

    /**
     * Prints the nine colour values only: eight as parsed ints and the thumbnail border as its raw
     * string, so none of the other settings appear.
     */
    @Override
    public String toString() {
        return "PosterSettings(backgroundColor=" + this.getBackgroundColor() + ", foregroundColor=" + this.getForegroundColor() + ", cellTextColor=" + this.getCellTextColor() + ", headerBackgroundColor=" + this.getHeaderBackgroundColor() + ", headerTextColor=" + this.getHeaderTextColor() + ", audioLabelColor=" + this.getAudioLabelColor() + ", indexForegroundColor=" + this.getIndexForegroundColor() + ", indexBackgroundColor=" + this.getIndexBackgroundColor() + ", thumbnailBorderColor=" + this.getThumbnailBorderColor() + ")";
    }

    /**
     * The eight parsed colours are compared first, then four strings with null-safe checks. The
     * track label, the embargo date and the abstract placement flag are not compared.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PosterSettings)) return false;
        final PosterSettings other = (PosterSettings)o;
        // canEqual lets a subclass refuse equality with a plain PosterSettings, which keeps equals
        // symmetric.
        if (!other.canEqual(this)) return false;
        // Compares parsed ints, not strings, so two instances whose colour strings differ but
        // parse to the same int count as equal.
        if (!Integer.valueOf(this.getBackgroundColor()).equals(other.getBackgroundColor())) return false;
        if (!Integer.valueOf(this.getForegroundColor()).equals(other.getForegroundColor())) return false;
        if (!Integer.valueOf(this.getCellTextColor()).equals(other.getCellTextColor())) return false;
        if (!Integer.valueOf(this.getHeaderBackgroundColor()).equals(other.getHeaderBackgroundColor())) return false;
        if (!Integer.valueOf(this.getHeaderTextColor()).equals(other.getHeaderTextColor())) return false;
        if (!Integer.valueOf(this.getAudioLabelColor()).equals(other.getAudioLabelColor())) return false;
        if (!Integer.valueOf(this.getIndexForegroundColor()).equals(other.getIndexForegroundColor())) return false;
        if (!Integer.valueOf(this.getIndexBackgroundColor()).equals(other.getIndexBackgroundColor())) return false;
        final String this$thumbnailBorderColor = this.getThumbnailBorderColor();
        final String other$thumbnailBorderColor = other.getThumbnailBorderColor();
        // Two nulls match, one null against a value does not, and otherwise String.equals decides.
        if (this$thumbnailBorderColor == null ? other$thumbnailBorderColor != null : !this$thumbnailBorderColor.equals(other$thumbnailBorderColor)) return false;
        
        final String this$posterARS = this.getPosterARS();
        final String other$posterARS = other.getPosterARS();
        if (this$posterARS == null ? other$posterARS != null : !this$posterARS.equals(other$posterARS)) return false;
        final String this$showDateTime = this.getshowDateTime();
        final String other$showDateTime = other.getshowDateTime();
        if (this$showDateTime == null ? other$showDateTime != null : !this$showDateTime.equals(other$showDateTime)) return false;
        final String this$hideDatetime = this.getHideDateTime();
        final String other$hideDatetime = other.getHideDateTime();
        if (this$hideDatetime == null ? other$hideDatetime != null : !this$hideDatetime.equals(other$hideDatetime)) return false;
        
        return true;
    }

    public boolean canEqual(final Object other) {
        return other instanceof PosterSettings;
    }

    /**
     * Hashes only the eight parsed colours and the thumbnail border. equals compares all of these,
     * so equal objects get equal hashes. For example, a background of 0 gives 1 * 59 + 0 = 59
     * after the first step.
     */
    public int hashCode() {
        int result = 1;
        result = result * 59 + Integer.valueOf(this.getBackgroundColor()).hashCode();
        result = result * 59 + Integer.valueOf(this.getForegroundColor()).hashCode();
        result = result * 59 + Integer.valueOf(this.getCellTextColor()).hashCode();
        result = result * 59 + Integer.valueOf(this.getHeaderBackgroundColor()).hashCode();
        result = result * 59 + Integer.valueOf(this.getHeaderTextColor()).hashCode();
        result = result * 59 + Integer.valueOf(this.getAudioLabelColor()).hashCode();
        result = result * 59 + Integer.valueOf(this.getIndexForegroundColor()).hashCode();
        result = result * 59 + Integer.valueOf(this.getIndexBackgroundColor()).hashCode();
        final String $thumbnailBorderColor = this.getThumbnailBorderColor();
        // A null border adds the constant 43 instead of a string hash.
        result = result * 59 + ($thumbnailBorderColor == null ? 43 : $thumbnailBorderColor.hashCode());
        return result;
    }

    /**
     * Falls back to 0, which is a fully transparent colour, where the other colour getters use
     * opaque white or black.
     */
    public int getBackgroundColor() {
        return DeviceInfo.parseColorOrDefault(0, this.backgroundColor);
    }

    public int getForegroundColor() {
        return DeviceInfo.parseColorOrDefault(0XFFFFFFFF, this.foregroundColor);
    }

    public int getCellTextColor() {
        return DeviceInfo.parseColorOrDefault(0XFFFFFFFF, this.cellTextColor);
    }

    public int getHeaderBackgroundColor() {
        return DeviceInfo.parseColorOrDefault(0XFF000000, this.headerBackgroundColor);
    }

    public int getHeaderTextColor() {
        return DeviceInfo.parseColorOrDefault(0XFFFFFFFF, this.headerTextColor);
    }

    /**
     * The fallback is parsed again on every call. A six-digit form gets full alpha, giving
     * 0xFF00BCEB.
     */
    public int getAudioLabelColor() {
        return DeviceInfo.parseColorOrDefault(Color.parseColor("#00BCEB"), this.audioLabelColor);
    }

    public int getIndexForegroundColor() {
        return DeviceInfo.parseColorOrDefault(0XFFFFFFFF, this.indexForegroundColor);
    }

    public int getIndexBackgroundColor() {
        return DeviceInfo.parseColorOrDefault(0XFF000000, this.indexBackgroundColor);
    }

    /**
     * Unlike the other colour getters, this returns the raw string without parsing it.
     */
    public String getThumbnailBorderColor() {
        return this.thumbnailBorderColor;
    }

    public void setThumbnailBorderColor(final String thumbnailBorderColor) {
        this.thumbnailBorderColor = thumbnailBorderColor;
    }

    public String getPosterTrackLabel() {
        return this.posterTrackLabel;
    }

    public String getPosterARS() {
        return this.posterARS;
    }

    public void setPosterTrackLabel(final String posterTrackLabel) {
        this.posterTrackLabel = posterTrackLabel;
    }

    public String getHideDateTime() {
        return this.hideDateTime;
    }

    public void setHideDateTime(final String hideDateTime) {
        this.hideDateTime = hideDateTime;
    }

    public void setPosterARS(final String posterARS) {
        this.posterARS = posterARS;
    }

    public String getPosterEmbargoDate() {
        return this.posterEmbargoDate;
    }

    public void setBackgroundColor(final String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setForegroundColor(final String foregroundColor) {
        this.foregroundColor = foregroundColor;
    }

    public void setCellTextColor(final String cellTextColor) {
        this.cellTextColor = cellTextColor;
    }

    public void setHeaderBackgroundColor(final String headerBackgroundColor) {
        this.headerBackgroundColor = headerBackgroundColor;
    }

    public void setHeaderTextColor(final String headerTextColor) {
        this.headerTextColor = headerTextColor;
    }

    public void setAudioLabelColor(final String audioLabelColor) {
        this.audioLabelColor = audioLabelColor;
    }

    public void setIndexForegroundColor(final String indexForegroundColor) {
        this.indexForegroundColor = indexForegroundColor;
    }

    public void setIndexBackgroundColor(final String indexBackgroundColor) {
        this.indexBackgroundColor = indexBackgroundColor;
    }

    public String getshowDateTime() {
        return this.showDateTime;
    }

    public void setAbstractBelowPresenterTable(final Boolean abstractBelowPresenterTable) {
        this.isAbstractBelowPresenterTable = abstractBelowPresenterTable;
    }

    public Boolean getAbstractBelowPresenterTable() {
        return this.isAbstractBelowPresenterTable;
    }

    public void setShowDateTime(final String showDateTime) {
        this.showDateTime = showDateTime;
    }
}
