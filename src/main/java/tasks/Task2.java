/*
 * With a single method, a lambda can stand for the work.
 */
package tasks;

/**
 * A unit of work run inside the event store's critical section; execute gives its result, or null
 * when there is none.
 */
public interface Task2 {
    Object execute();
}
