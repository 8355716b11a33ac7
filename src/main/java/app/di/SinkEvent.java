package app.di;

/** An event handed to an EventSink. */
public class SinkEvent {
}
