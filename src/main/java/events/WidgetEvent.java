/*
 * The poster sets widgetId to name the reloaded widget; it starts null.
 */
package events;

/**
 * A home-screen widget's content has been reloaded; screens showing that widget reload it too.
 */
public final class WidgetEvent {
    public String widgetId;
}
