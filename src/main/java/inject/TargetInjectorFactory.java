package inject;

/**
 * Builds the injector for a target, after checking the target's type.
 */
public interface TargetInjectorFactory {
    TargetInjector create(Object target);
}
