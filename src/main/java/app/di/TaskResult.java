package app.di;

/** The result of a task. */
public interface TaskResult {
}
