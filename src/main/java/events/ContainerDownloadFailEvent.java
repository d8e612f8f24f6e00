/*
 * Immutable event holding only the failed download's type number.
 */
package events;

/**
 * Posted when a download of the given data type has failed.
 */
public final class ContainerDownloadFailEvent {
    public final int type;

    public ContainerDownloadFailEvent(int type) {
        this.type = type;
    }
}
