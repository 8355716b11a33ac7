package analytics

import events.AnalyticsEvent2

/**
 * Sees each reported event before it is sent and returns the details of the session it belongs
 * to, if any, which are then attached to the event.
 */
interface Interceptor {
    suspend fun intercept(event: AnalyticsEvent2): SessionAnalytics?
}
