package events;

/**
 * Posted when a login has failed; the login screen then closes its progress dialog. It carries no
 * data.
 */
public final class LoginFailedEvent {
}
