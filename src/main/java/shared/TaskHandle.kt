package shared

/**
 * A background task that a pending session file belongs to.
 */
interface TaskHandle
