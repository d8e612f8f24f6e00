package app.filters;

/**
 * Marker type that {@link app.util2.ResourceHelper} carries beside its other callback roles.
 */
public interface PresentationFilterKeys {
}
