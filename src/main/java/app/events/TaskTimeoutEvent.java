package app.events;

/**
 * Posted when the grouping tasks have not all finished within the wait time.
 */
public class TaskTimeoutEvent {
}
