package report;

/**
 * The application exit information attached to a crash report.
 */
public interface ReportExitInfo {
}
