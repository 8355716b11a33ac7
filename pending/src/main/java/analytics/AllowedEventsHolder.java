package analytics;

import connector.AnalyticsConnection;

import java.util.HashSet;
import java.util.Set;

import measurement.MeasurementApi;

public final class AllowedEventsHolder {
  public final Set<String> allowedEvents;
  public final AnalyticsConnection.Listener sink;

  public AllowedEventsHolder(MeasurementApi measurementApi, AnalyticsConnection.Listener listener) {
    this.sink = listener;
    measurementApi.addEventListener(new EventNameListener(this));
    this.allowedEvents = new HashSet();
  }
}
