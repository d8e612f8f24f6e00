package inject;

/**
 * Fills the injected fields of one target object.
 */
public interface TargetInjector {
    void injectMembers(Object instance);
}
