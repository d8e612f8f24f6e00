package feedui;

/**
 * Asks the feed screens to redraw their lists; it carries no data.
 */
public final class FeedRefreshEvent {
}
