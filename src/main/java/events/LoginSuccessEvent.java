package events;

/**
 * Posted when a login has succeeded; the login screens then open the event. It carries no data.
 */
public class LoginSuccessEvent {
}
