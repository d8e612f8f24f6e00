/*
 * A holder that cannot be instantiated and exposes the default plugin registry through one static
 * field.
 */
package app.events;

import plugins.PluginRegistry;

/**
 * The plugin hooks that application events go through.
 */
public final class AppEvents {

    public static final PluginRegistry bus = PluginRegistry.DEFAULT;

    private AppEvents() {
    }
}
