package events

/** Takes the events that the analytics sessions raise themselves (session start, engaged, finish). */
interface EventListener {
    fun onEvent(event: AnalyticsEvent2)
}
