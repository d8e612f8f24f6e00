/*
 * Immutable pair of a result handler and a result mapper hook; DEFAULT builds both from NavLogger
 * with argument 0.
 */
package plugins;

import app.nav.NavLogger;
import reactive.ResultHandler;
import reactive.ResultMapper;

/**
 * Holds the error handler and the execution hook that the reactive code consults.
 */
public final class PluginRegistry {

    public static final PluginRegistry DEFAULT = new PluginRegistry(new NavLogger(0), new NavLogger(0));

    /**
     * Both fields are final, so a registry's handler and hook never change after construction.
     */
    private final ResultHandler handler;
    private final ResultMapper hook;

    public PluginRegistry(ResultHandler handler, ResultMapper hook) {
        this.handler = handler;
        this.hook = hook;
    }

    public ResultHandler getHandler() {
        return handler;
    }

    public ResultMapper getHook() {
        return hook;
    }
}
