/*
 * Contract for scan entries: a priority, a refresh step and an action to run.
 */
package app.qrcode;

public interface ScanOption {
    int getPriority();

    void refresh();

    void execute2();

}
