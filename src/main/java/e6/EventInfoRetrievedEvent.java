/*
 * Extends LoginSuccessEvent, adding the id of the conference whose sync finished, fixed at
 * construction.
 */
package e6;

import events.LoginSuccessEvent;

/**
 * Posted once the event info sync of a conference has finished; a login waiting for its first sync then goes on.
 */
public final class EventInfoRetrievedEvent extends LoginSuccessEvent {
    public final String conferenceId;

    public EventInfoRetrievedEvent(String conferenceId) {
        this.conferenceId = conferenceId;
    }
}
