package events;

/**
 * Posted when a download of the given data type has finished and been stored.
 */
public final class ContainerDownloadSuccessEvent {
    public final int type;

    public ContainerDownloadSuccessEvent(int type) {
        this.type = type;
    }
}
