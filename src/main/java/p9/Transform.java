/*
 * Single-method function from an event payload to the outgoing bytes, both typed Object.
 */
package p9;

/**
 * Turns an event payload into the bytes that are sent.
 */
public interface Transform {

    Object apply(Object obj);
}
