package report;

/**
 * The native crash files attached to a crash report.
 */
public interface ReportPayload {
}
