/*
 * type is fixed at construction, but eventId stays null unless set afterwards, so receivers must
 * handle null.
 */
package events;

/**
 * Posted when a download of the given data type has finished and been stored.
 */
public final class ContainerDownloadSuccessEvent {
    public final int type;
    /** Id of the event whose container was downloaded, when the download was one event's container. */
    public String eventId;

    public ContainerDownloadSuccessEvent(int type) {
        this.type = type;
    }
}
