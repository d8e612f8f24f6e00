/*
 * Eager singleton: created once at class initialization, and the private constructor prevents any
 * other instance.
 */
package delegates;

/**
 * The one helper instance behind the delegated start-up screens.
 */
public final class DelegatedActivitiesHelper {

    private static final DelegatedActivitiesHelper instance = new DelegatedActivitiesHelper();

    private DelegatedActivitiesHelper() {
    }

    public static DelegatedActivitiesHelper getInstance() {
        return instance;
    }
}
