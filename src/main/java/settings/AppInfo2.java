/*
 * An immutable holder. The constructor stores every value as given, and the install ids are read
 * later through installIdProvider rather than kept here.
 */
package settings;

/**
 * What a settings or report request says about the app build and the device.
 */
public final class AppInfo2 {

    /** Gives the ids of this installation. */
    public interface InstallIdProvider {
        InstallIds getInstallIds();
    }

    public static final class InstallIds {
        public final String crashlyticsInstallId;

        public InstallIds(String crashlyticsInstallId) {
            this.crashlyticsInstallId = crashlyticsInstallId;
        }
    }

    public final String googleAppId;
    public final String deviceModel;
    public final String osBuildVersion;
    public final String osDisplayVersion;
    /**
     * Only the provider is stored, so each getInstallIds call decides which ids a request sees.
     */
    public final InstallIdProvider installIdProvider;
    public final String instanceId;
    public final String displayVersion;
    public final String buildVersion;
    /**
     * source is an int code passed through unchanged; its values are not interpreted here.
     */
    public final int source;

    /**
     * No value is checked or copied, and nulls are stored as given.
     */
    public AppInfo2(String googleAppId, String deviceModel, String osBuildVersion, String osDisplayVersion,
            InstallIdProvider installIdProvider, String instanceId, String displayVersion, String buildVersion,
            int source) {
        this.googleAppId = googleAppId;
        this.deviceModel = deviceModel;
        this.osBuildVersion = osBuildVersion;
        this.osDisplayVersion = osDisplayVersion;
        this.installIdProvider = installIdProvider;
        this.instanceId = instanceId;
        this.displayVersion = displayVersion;
        this.buildVersion = buildVersion;
        this.source = source;
    }
}
