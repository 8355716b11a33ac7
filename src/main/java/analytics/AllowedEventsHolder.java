/*
 * Registers an EventNameListener on the measurement API, which forwards events whose names are in
 * allowedEvents to sink. The set starts empty, so nothing is forwarded until names are added to
 * it.
 */
package analytics;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.HashSet;
import java.util.Set;

import measurement.MeasurementApi;

public final class AllowedEventsHolder {
  public final Set<String> allowedEvents;
  public final AnalyticsConnector.AnalyticsConnectorListener sink;

  public AllowedEventsHolder(MeasurementApi measurementApi, AnalyticsConnector.AnalyticsConnectorListener listener) {
    this.sink = listener;
    measurementApi.addEventListener(new EventNameListener(this));
    this.allowedEvents = new HashSet();
  }
}
