package shared

/**
 * The task handle kept with a pending session entry.
 */
class TaskJob : TaskHandle
