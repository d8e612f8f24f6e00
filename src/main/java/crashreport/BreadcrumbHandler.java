/*
 * Keeps a fixed reference to the CrashReporter it was constructed with.
 */
package crashreport;

/**
 * Writes breadcrumbs into the log of the crash reporter.
 */
public final class BreadcrumbHandler {
    public final CrashReporter reporter;

    public BreadcrumbHandler(CrashReporter reporter) {
        this.reporter = reporter;
    }
}
