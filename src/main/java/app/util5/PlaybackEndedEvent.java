/*
 * Empty class with no data; only its type tells it apart.
 */
package app.util5;

public final class PlaybackEndedEvent {}
