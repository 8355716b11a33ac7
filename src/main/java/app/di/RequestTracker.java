package app.di;

/** Tracks one ad service request. */
public class RequestTracker {
}
