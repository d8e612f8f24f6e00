package feed;

/**
 * Posted when the feed settings have been brought up to date. Holds no members.
 */
public final class FeedSettingsCompanion {
}
