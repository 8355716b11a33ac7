/*
 * Receiver that accepts SinkEvent objects through a single dispatch call.
 */
package app.di;

public interface EventSink {
    void dispatch(SinkEvent event);
}
