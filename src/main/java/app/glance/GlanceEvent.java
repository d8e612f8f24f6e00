/*
 * Plain holder for one calendar entry in the glance view: its identity, times, labels, formatting
 * objects and color strings. The two color getters turn the stored strings into packed ARGB ints
 * and write the result into the color and textColor fields. equals, hashCode and toString call
 * those getters instead of reading the fields, so all three can change those fields and can throw
 * when the background string cannot be parsed. equals and hashCode cover the same members, which
 * keeps them consistent for use in sets and as map keys.
 */
package app.glance;

import android.graphics.Color;

import app.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class GlanceEvent {

    public String id;
    public Calendar startTime;
    public Calendar endTime;
    public String name;
    public String leftLabel;
    public int color;
    public boolean isHighlighted;
    public String startHour;
    public String startDay;
    public SimpleDateFormat hourFormat;
    public SimpleDateFormat dayFormat;
    public GlanceStart glanceStart;
    public String backgroundColor;
    public String foregroundColor;
    public int textColor;
    public long startMillis;
    public long endMillis;

    /**
     * Recomputed from backgroundColor on every call rather than cached, and the result overwrites
     * the color field, so a value assigned to color directly is lost on the next call.
     */
    public final int getColor() {
        String parsedColor = backgroundColor;
        // A string that StringUtils treats as empty gives opaque black; a string Color.parseColor
        // rejects, such as an unknown name or malformed hex, throws IllegalArgumentException out
        // of this method.
        if (StringUtils.isNotEmpty(parsedColor))
            color = Color.parseColor(parsedColor);
        else
            color = Color.BLACK;
        return color;
    }

    public final int getTextColor() {
        // -1 acts as "not yet resolved", but a new instance holds 0, so the lookup only runs once
        // a caller has set -1. Color.WHITE is also -1 as an int, so a white result is resolved
        // again on the next call.
        if (textColor == -1) {
            textColor = Color.WHITE;
            String parsedColor = foregroundColor;
            // Unlike getColor, a foreground string that cannot be parsed is swallowed here and
            // white is kept.
            if (StringUtils.isNotEmpty(parsedColor))
                try { textColor = Color.parseColor(parsedColor); }
                catch (IllegalArgumentException e) {}
        }
        return textColor;
    }

    /**
     * Compares fields one by one with null-safe equality and returns at the first difference;
     * Calendar and SimpleDateFormat fields use their own equals.
     */
    @Override public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GlanceEvent)) return false;
        final GlanceEvent other = (GlanceEvent) o;
        final Object this$id = this.id;
        final Object other$id = other.id;
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$startTime = this.startTime;
        final Object other$startTime = other.startTime;
        if (this$startTime == null ? other$startTime != null : !this$startTime.equals(other$startTime)) return false;
        final Object this$endTime = this.endTime;
        final Object other$endTime = other.endTime;
        if (this$endTime == null ? other$endTime != null : !this$endTime.equals(other$endTime)) return false;
        final Object this$name = this.name;
        final Object other$name = other.name;
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$leftLabel = this.leftLabel;
        final Object other$leftLabel = other.leftLabel;
        if (this$leftLabel == null ? other$leftLabel != null :
                !this$leftLabel.equals(other$leftLabel)) return false;
        // Goes through getColor, so a comparison also rewrites both objects' color fields and
        // throws if either background string is invalid.
        if (this.getColor() != other.getColor()) return false;
        if (this.isHighlighted != other.isHighlighted) return false;
        final Object this$startHour = this.startHour;
        final Object other$startHour = other.startHour;
        if (this$startHour == null ? other$startHour != null :
                !this$startHour.equals(other$startHour)) return false;
        final Object this$startDay = this.startDay;
        final Object other$startDay = other.startDay;
        if (this$startDay == null ? other$startDay != null :
                !this$startDay.equals(other$startDay)) return false;
        final Object this$hourFormat = this.hourFormat;
        final Object other$hourFormat = other.hourFormat;
        if (this$hourFormat == null ? other$hourFormat != null :
                !this$hourFormat.equals(other$hourFormat)) return false;
        final Object this$dayFormat = this.dayFormat;
        final Object other$dayFormat = other.dayFormat;
        if (this$dayFormat == null ? other$dayFormat != null :
                !this$dayFormat.equals(other$dayFormat)) return false;
        final Object this$glanceStart = this.glanceStart;
        final Object other$glanceStart = other.glanceStart;
        if (this$glanceStart == null ? other$glanceStart != null :
                !this$glanceStart.equals(other$glanceStart)) return false;
        final Object this$backgroundColor = this.backgroundColor;
        final Object other$backgroundColor = other.backgroundColor;
        if (this$backgroundColor == null ? other$backgroundColor != null :
                !this$backgroundColor.equals(other$backgroundColor)) return false;
        final Object this$foregroundColor = this.foregroundColor;
        final Object other$foregroundColor = other.foregroundColor;
        if (this$foregroundColor == null ? other$foregroundColor != null :
                !this$foregroundColor.equals(other$foregroundColor)) return false;
        // getTextColor may first turn a -1 on either side into white before the values are
        // compared.
        if (this.getTextColor() != other.getTextColor()) return false;
        if (this.startMillis != other.startMillis) return false;
        if (this.endMillis != other.endMillis) return false;
        return true;
    }
    /**
     * Seeds with 1, then for each member multiplies by 59 and adds its hash, using 43 for null and
     * 79 or 97 for a boolean. For example, a null id gives 1*59+43 = 102 before the next member.
     * Overflow wraps around.
     */
    @Override public final int hashCode() {
        int PRIME = 59;
        int result = 1;
        final Object $id = this.id;
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $startTime = this.startTime;
        result = result * PRIME + ($startTime == null ? 43 : $startTime.hashCode());
        final Object $endTime = this.endTime;
        result = result * PRIME + ($endTime == null ? 43 : $endTime.hashCode());
        final Object $name = this.name;
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $leftLabel = this.leftLabel;
        result = result * PRIME + ($leftLabel == null ? 43 : $leftLabel.hashCode());
        result = result * PRIME + this.getColor();
        result = result * PRIME + (this.isHighlighted ? 79 : 97);
        final Object $startHour = this.startHour;
        result = result * PRIME + ($startHour == null ? 43 : $startHour.hashCode());
        final Object $startDay = this.startDay;
        result = result * PRIME + ($startDay == null ? 43 : $startDay.hashCode());
        final Object $hourFormat = this.hourFormat;
        result = result * PRIME + ($hourFormat == null ? 43 : $hourFormat.hashCode());
        final Object $dayFormat = this.dayFormat;
        result = result * PRIME + ($dayFormat == null ? 43 : $dayFormat.hashCode());
        final Object $glanceStart = this.glanceStart;
        result = result * PRIME + ($glanceStart == null ? 43 : $glanceStart.hashCode());
        final Object $backgroundColor = this.backgroundColor;
        result = result * PRIME + ($backgroundColor == null ? 43 : $backgroundColor.hashCode());
        final Object $foregroundColor = this.foregroundColor;
        result = result * PRIME + ($foregroundColor == null ? 43 : $foregroundColor.hashCode());
        result = result * PRIME + this.getTextColor();
        final long $startMillis = this.startMillis;
        // A shift distance of -32 on a long uses only its low six bits, so it acts as >>> 32 and
        // folds the high half into the low half before the int cast.
        result = result * PRIME + (int) ($startMillis >>> -32 ^ $startMillis);
        final long $endMillis = this.endMillis;
        result = result * PRIME + (int) ($endMillis >>> -32 ^ $endMillis);
        return result;
    }
    @Override public final String toString() {
        // Reads the two colors through their getters, so printing an event can itself update those
        // fields.
        return new StringBuilder()
                .append("GlanceEvent(id=").append(this.id)
                .append(", startTime=").append(this.startTime)
                .append(", endTime=").append(this.endTime)
                .append(", name=").append(this.name)
                .append(", leftLabel=").append(this.leftLabel)
                .append(", color=").append(this.getColor())
                .append(", isHighlighted=").append(this.isHighlighted)
                .append(", startHour=").append(this.startHour)
                .append(", startDay=").append(this.startDay)
                .append(", hourFormat=").append(this.hourFormat)
                .append(", dayFormat=").append(this.dayFormat)
                .append(", glanceStart=").append(this.glanceStart)
                .append(", backgroundColor=").append(this.backgroundColor)
                .append(", foregroundColor=").append(this.foregroundColor)
                .append(", textColor=").append(this.getTextColor())
                .append(", startMillis=").append(this.startMillis)
                .append(", endMillis=").append(this.endMillis)
                .append(")").toString();
    }
}
