package analytics;

import connector.AnalyticsConnection;

import measurement.MeasurementApi;

public final class EventListenerRegistrar {
  public final AnalyticsConnection.Listener sink;

  public EventListenerRegistrar(MeasurementApi measurementApi, AnalyticsConnection.Listener listener) {
    this.sink = listener;
    measurementApi.addEventListener(new EventParamsListener(this));
  }
}
