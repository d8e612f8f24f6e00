package e6;

/**
 * Posted once the event info sync of a conference has finished.
 */
public final class EventInfoRetrievedEvent {
    public final String conferenceId;

    public EventInfoRetrievedEvent(String conferenceId) {
        this.conferenceId = conferenceId;
    }
}
