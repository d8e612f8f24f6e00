/*
 * The value is in milliseconds; FixedTimeout returns one constant for every call.
 */
package timing;

/**
 * Says how long an operation may take.
 */
public interface TimeoutPolicy {
    long getTimeoutMillis();
}
