package tasks;

/** A callback run when a task finishes. */
public interface TaskCallback {
}
