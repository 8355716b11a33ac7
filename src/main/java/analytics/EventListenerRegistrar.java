/*
 * Registers an EventParamsListener on the measurement API so that qualifying events reach sink
 * with their name, timestamp and parameters.
 */
package analytics;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import measurement.MeasurementApi;

public final class EventListenerRegistrar {
  public final AnalyticsConnector.AnalyticsConnectorListener sink;

  public EventListenerRegistrar(MeasurementApi measurementApi, AnalyticsConnector.AnalyticsConnectorListener listener) {
    this.sink = listener;
    measurementApi.addEventListener(new EventParamsListener(this));
  }
}
