package app.events;

/**
 * Posted once a home screen holding an ad view has started; it carries no data.
 */
public final class AdViewEvent {
}
