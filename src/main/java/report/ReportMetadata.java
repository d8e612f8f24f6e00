/*
 * Immutable value object holding every crash report metadata field. The constructor stores its
 * arguments as given and checks nothing itself.
 */
package report;

/**
 * A crash report's metadata; the builder checks the required values before making one.
 */
public final class ReportMetadata {

    public final String sdkVersion;
    public final String gmpAppId;
    /**
     * A boxed Integer, so platform can be null here; unboxing a null value throws
     * NullPointerException.
     */
    public final Integer platform;
    public final String installationUuid;
    public final String firebaseInstallationId;
    public final String buildVersion;
    public final String displayVersion;
    public final ReportSession session;
    public final ReportPayload ndkPayload;
    public final ReportExitInfo appExitInfo;

    /**
     * The argument order matches the field order exactly, so a call site can be checked against
     * the field list.
     */
    public ReportMetadata(String sdkVersion, String gmpAppId, Integer platform, String installationUuid,
            String firebaseInstallationId, String buildVersion, String displayVersion, ReportSession session,
            ReportPayload ndkPayload, ReportExitInfo appExitInfo) {
        this.sdkVersion = sdkVersion;
        this.gmpAppId = gmpAppId;
        this.platform = platform;
        this.installationUuid = installationUuid;
        this.firebaseInstallationId = firebaseInstallationId;
        this.buildVersion = buildVersion;
        this.displayVersion = displayVersion;
        this.session = session;
        this.ndkPayload = ndkPayload;
        this.appExitInfo = appExitInfo;
    }
}
