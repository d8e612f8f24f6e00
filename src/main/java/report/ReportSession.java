package report;

/**
 * The session part of a crash report.
 */
public interface ReportSession {
}
