package mb

import events.AnalyticsEvent2

/**
 * The events that are not reported: the "fake touch" events, raised on each touch of an article
 * page or of the FSD screen only so that the session they happen in becomes and stays engaged.
 * Analytics hands them to its session interceptor first, then drops them.
 */
class EventFilter {

    operator fun contains(event: AnalyticsEvent2): Boolean = event.name in sessionOnlyEvents

    private companion object {
        val sessionOnlyEvents = setOf("article fake touch", "fsd fake touch")
    }
}
