/*
 * Forwards measurement events to the registrar's sink as code-3 messages. Each message is a Bundle
 * holding the event name, its timestamp and the original parameter bundle.
 */
package analytics;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.HashSet;
import java.util.Set;

import measurement.MeasurementApi;

public final class EventParamsListener implements MeasurementApi.EventListener {
  public final EventListenerRegistrar owner;

  @Override
  public final void onEvent(String source, String name, Bundle bundle, long timestampInMillis) {
    // Events with a null source, or with source "crash", are dropped. Any other event passes only
    // if its name is absent from BlockedEvents.names.
    if (source != null && !source.equals("crash")) {
      Set<String> set = BlockedEvents.names;
      // The cast requires BlockedEvents.names to be a HashSet at runtime; any other Set type
      // throws ClassCastException here.
      if (!((HashSet) set).contains(name)) {
        Bundle data = new Bundle();
        data.putString("name", name);
        data.putLong("timestampInMillis", timestampInMillis);
        data.putBundle("params", bundle);
        EventListenerRegistrar registrar = this.owner;
        AnalyticsConnector.AnalyticsConnectorListener sink = registrar.sink;
        sink.onMessageTriggered(3, data);
      }
    }
  }

  public EventParamsListener(EventListenerRegistrar owner) {
    this.owner = owner;
  }
}
