package events;

/**
 * Tells an ad rotator to show its next ad; it carries no data.
 */
public final class AdRotationEvent {
}
