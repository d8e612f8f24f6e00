/*
 * Holds six untyped slots whose meaning depends on the constructor used. The Period form starts
 * with an empty queue and an empty timeline map. findMatchingEntry picks the queued id whose ad
 * group and ad index match the player's. updateStateMap rebuilds the id-to-timeline map from the
 * queue and the three tracked ids. Callers must keep second an ImmutableList and fourth to sixth a
 * MediaPeriodId or null, because both methods cast them.
 */
package app.crashlytics;

import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.LinkedHashMap;
import java.util.Map;

import playback.Period;
import playback.Player;
import playback.PositionInfo;

/**
 * Two roles, by constructor. Built with a kind (10) it collects the six values of an event
 * (transport name, code, payload, event time, uptime and metadata) in first to sixth. Built with a
 * Period it tracks the player's media periods for AnalyticsCollector: first is the scratch period,
 * second the queue of period ids, third each known id's timeline, fourth the period the player is
 * on, fifth the playing period and sixth the reading period.
 */
public final class AdBannerBuilder {
    public final int kind;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;

    /**
     * This form leaves all six slots null for the caller to fill.
     */
    public AdBannerBuilder(int kind) {
        this.kind = kind;
    }

    public AdBannerBuilder(Period period) {
        this.kind = 0;
        this.first = period;
        // Starting with empty collections rather than nulls lets the other methods iterate before
        // any period is known.
        this.second = ImmutableList.of();
        this.third = ImmutableMap.of();
    }

    /**
     * The queued period the player is on: the one with the player's current ad group and ad index
     * (-1 and -1 for content). With an empty queue the playing period is tried instead.
     */
    public static MediaPeriodId findMatchingEntry(Player player, ImmutableList queue, MediaPeriodId playing, Period period) {
        for (Object entry : queue) {
            MediaPeriodId id = (MediaPeriodId) entry;
            if (isCurrent(player, id)) {
                return id;
            }
        }
        // The playing id is used only when nothing is queued. A non-empty queue with no match
        // gives null.
        if (queue.isEmpty() && playing != null && isCurrent(player, playing)) {
            return playing;
        }
        return null;
    }

    private static boolean isCurrent(Player player, MediaPeriodId id) {
        // Both indices must agree, so an id for ad 0 of group 1 does not match while the player is
        // in ad 1 of that group.
        return id.adGroupIndex == player.getCurrentAdGroupIndex() && id.adIndexInAdGroup == player.getCurrentAdIndexInAdGroup();
    }

    /** Gives every known period id (the queue, then the player's, playing and reading periods) the new timeline. */
    public void updateStateMap(PositionInfo timeline) {
        // LinkedHashMap keeps insertion order and drops repeats, so an id that is both queued and
        // playing appears once, at its queue position.
        Map<MediaPeriodId, PositionInfo> timelines = new LinkedHashMap<>();
        for (Object entry : (ImmutableList) second) {
            timelines.put((MediaPeriodId) entry, timeline);
        }
        for (Object id : new Object[] {fourth, fifth, sixth}) {
            if (id != null) {
                timelines.put((MediaPeriodId) id, timeline);
            }
        }
        // The old map is replaced whole, so ids that are no longer tracked drop out. A null
        // timeline makes copyOf throw, because ImmutableMap holds no nulls.
        third = ImmutableMap.copyOf(timelines);
    }
}
