package tasks;

/**
 * An entry that can wait in the bounded queue of a type-6 BaseOrmDao (see enqueueBounded) until
 * it is taken out again.
 */
public interface QueuedTask {
}
