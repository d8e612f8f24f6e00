package app.transport;

/**
 * Looks up the transport backends events are sent through.
 */
public interface TransportRegistry {
}
