/*
 * Buffers events in a LinkedBlockingQueue, holding at most a flag-set number of events, and hands
 * encoding to the wrapped delegate sink. The constructor schedules a SinkTask on the given
 * executor at a flag-set fixed interval. Events that arrive at the cap are discarded, and only the
 * first discard in this sink's life queues one marker event that names the dropped action.
 */
package app.di;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BufferedEventSink implements EventSink2 {

  public final EventSink2 delegate;
  public final Queue<Event2> queue;
  public final int maxQueueSize;
  public final AtomicBoolean droppedReported;

  public BufferedEventSink(
      EventSink2 delegate, ScheduledExecutorService scheduler) {
    this.delegate = delegate;
    this.queue = new LinkedBlockingQueue<>();
    this.maxQueueSize = AdsRuntime.instance.flags.get(FlagDefinitions.EVENT_QUEUE_CAPACITY);

    this.droppedReported = new AtomicBoolean(false);

    long interval = AdsRuntime.instance.flags.get(FlagDefinitions.EVENT_QUEUE_FLUSH_INTERVAL_MS).intValue();
    // The first run waits a full interval; a flag value of 5000 runs the task 5 s after
    // construction and every 5 s after that.
    scheduler.scheduleAtFixedRate(new SinkTask(this, 1), interval, interval, TimeUnit.MILLISECONDS);
  }

  @Override
  public final String encode(Event2 event) {
    return delegate.encode(event);
  }

  @Override
  public final void enqueue(Event2 xm) {
    if (queue.size() >= maxQueueSize) {
      // Once the queue is full, a single marker event records that events were dropped.
      if (!droppedReported.getAndSet(true)) {
        Queue<Event2> q = queue;
        Event2 drop = Event2.create("dropped_event");
        HashMap<String, String> ev = (HashMap<String, String>) xm.toMap();

        if (ev.containsKey("action")) {
          String action = ev.get("action");
          drop.params.put("dropped_action", action);
        }

        // The marker is offered past the cap, so a cap of 100 leaves 101 queued events.
        q.offer(drop);
      }
      return;
    }
    queue.offer(xm);
  }

}
