/*
 * One shared instance owns one hook object, created once and always returned by getObservableHook.
 */
package hooks;

/**
 * Holds the hooks that observe sources being subscribed.
 */
public final class HookRegistry {
    public static final HookRegistry INSTANCE = new HookRegistry();

    private final Object observableHook = new Object();

    public Object getObservableHook() {
        return observableHook;
    }
}
