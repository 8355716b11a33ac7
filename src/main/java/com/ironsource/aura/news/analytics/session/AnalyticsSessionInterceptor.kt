package com.ironsource.aura.news.analytics.session

import events.AnalyticsEvent2 as AnalyticsEvent
import analytics.Interceptor
import analytics.SessionAnalytics
import kotlinx.coroutines.sync.Mutex
import session.Session
import java.time.Duration
import java.time.LocalDateTime

/**
 * AnalyticsSessionInterceptor is responsible for intercepting [AnalyticsEvent]s and updating sessions.
 *
 * @param sessionManager The [SessionManager] responsible for managing the session lifecycle.
 *
 * This interceptor handles three types of events:
 * - START: Initiates a new session.
 * - FINISH: Concludes the current session.
 * - Other events: Updates the session based on the event.
 *
 * For each event, it returns a [SessionAnalytics] object containing information about the current session,
 * including its ID, duration, end time, source, event type, and event source.
 */
class AnalyticsSessionInterceptor(
    @JvmField val sessionManager: SessionManager
) : Interceptor {

    private val mutex =
        Mutex() // a "lock mutex" - each intercept request wait until the last one finished

    override suspend fun intercept(event: AnalyticsEvent): SessionAnalytics? {
        // each intercept waits here while the last one is running
        mutex.lock()
        try {
            val session = if (event.entryEvent == EntryEvent.FINISH) {
                sessionManager.finishSession(event)
            } else if (event.entryEvent == EntryEvent.START) {
                sessionManager.startSession(event)
            } else {
                sessionManager.handleCheckingEngagedEvent(event)
            }
            return buildAnalytics(event, session)
        } finally {
            // at the end we must release the lock so the waiting calls can continue
            mutex.unlock()
        }
    }

    fun buildAnalytics(
        event: AnalyticsEvent,
        session: Session?
    ): SessionAnalytics? {
        return session?.let {
            // calculating timestamps to the diff time from now
            val timestamp = Duration.between(it.startTime, LocalDateTime.now()).seconds
            val endTimestamp =
                session.lastInAppTime?.let {
                    val endTime = Duration.between(it, LocalDateTime.now()).seconds
                    endTime
                }
            SessionAnalytics(
                session.sessionId.toString(),
                timestamp,
                endTimestamp,
                session.entryPoint,
                event.entryEvent,
                session.entryPoint,
                session.sessionId
            )
        }
    }
}
