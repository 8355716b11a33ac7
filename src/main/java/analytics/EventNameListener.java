/*
 * Forwards permitted measurement events to the owner's sink as code-2 messages that carry only the
 * event name. Names missing from the owner's allowedEvents are dropped.
 */
package analytics;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import app.di.EventNameTables;

import java.util.Set;

import mapping.NameMapper;

import measurement.MeasurementApi;

public final class EventNameListener implements MeasurementApi.EventListener {
  public final AllowedEventsHolder owner;

  @Override
  public final void onEvent(String source, String name, Bundle bundle, long timestampInMillis) {
    if (!this.owner.allowedEvents.contains(name)) {
      return;
    }

    Bundle data = new Bundle();
    Set<String> blockedEvents = BlockedEvents.names;
    String mappedName = NameMapper.map(name, EventNameTables.fromNames, EventNameTables.toNames);
    data.putString("events", mappedName != null ? mappedName : name);
    AnalyticsConnector.AnalyticsConnectorListener handler = this.owner.sink;
    handler.onMessageTriggered(2, data);
  }

  public EventNameListener(AllowedEventsHolder owner) {
    this.owner = owner;
  }
}
