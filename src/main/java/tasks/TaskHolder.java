package tasks;

/** Holds the result of a task once it has one. */
public class TaskHolder {
    public Object result;
}
