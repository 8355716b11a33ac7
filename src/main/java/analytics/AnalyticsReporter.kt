package analytics

import events.AnalyticsEvent2

/** Takes the app's analytics events. */
interface AnalyticsReporter {
    fun reportEvent(event: AnalyticsEvent2)
}
