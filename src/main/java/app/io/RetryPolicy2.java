package app.io;

/** A call run against a connected client, completing the given task source when done. */
public interface RetryPolicy2 {
    void attach(Object client, Object source);
}
