/*
 * Pairs an event with its drawn rectangle; bounds stays null until something assigns it.
 */
package app.glance;

import android.graphics.RectF;

public final class GlanceEventBounds {

    public final GlanceEvent event;
    public RectF bounds;

    public GlanceEventBounds(GlanceEvent glanceEvent) {
        this.event = glanceEvent;
        this.bounds = null;
    }
}
