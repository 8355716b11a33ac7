package app.di;

/** An entry of a task queue. */
public interface TaskEntry {
}
