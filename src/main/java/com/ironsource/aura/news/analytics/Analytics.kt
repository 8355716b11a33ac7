/*
 * Reports analytics events through one shared AnalyticsManager, using Koin-injected helpers that
 * are resolved lazily on first use. reportEvent runs on an injected coroutine scope: it asks the
 * enricher for session details, drops events matched by the filter, and merges the session
 * dimensions with the event's own before reporting. Session dimensions and user properties go
 * straight to the manager.
 */
package com.ironsource.aura.news.analytics

import com.ironsource.aura.analytics.AnalyticsManager
import com.ironsource.aura.analytics.Dimension
import com.ironsource.aura.analytics.Event
import com.ironsource.aura.news.analytics.session.SessionManager
import app.image.ExceptionHandledContext
import kotlinx.coroutines.launch
import events.AnalyticsEvent
import analytics.AnalyticsReporter
import dimensions.DimensionMapper
import mb.EventFilter
import analytics.Interceptor
import events.AnalyticsEvent2 as NewsEvent
import events.UserProperty
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object Analytics : KoinComponent, AnalyticsReporter {
    private val scope: ExceptionHandledContext by inject()
    @JvmField
    val analyticsManager = AnalyticsManager()
    private val dimensionMapper: DimensionMapper by inject()
    private val eventFilter: EventFilter by inject()
    val sessionManager: SessionManager by inject()

    // Supplies the session details attached to each reported event, when set.
    @JvmField
    internal var enricher: Interceptor? = null

    // Reports the event with its own dimensions only, without session details.
    fun sendEvent(event: NewsEvent) {
        analyticsManager.reportEvent(Event(event.name, dimensionMapper.toMap(event.dimensions)))
    }

    fun setSessionDimension(key: String, dimension: Dimension<*>) {
        analyticsManager.addSessionDimension(key, dimension)
    }

    fun setUserProperty(userProperty: UserProperty) {
        // The key comes from the dimension mapper, not from the property itself.
        analyticsManager.addUserProperty(dimensionMapper.keyOf(userProperty), userProperty.dimension)
    }

    override fun reportEvent(event: NewsEvent) {
        scope.launch {
            // The enricher runs before the filter check, so it is called even for events that are
            // then dropped.
            val session = enricher?.intercept(event)
            if (event in eventFilter) {
                return@launch
            }
            val auraEvent = with(DimensionSet()) {
                addAllFrom(event.dimensions)

                if (session != null) {
                    addDimension(AnalyticsEvent.SessionId(session.id))
                    addDimension(AnalyticsEvent.SessionNumber(session.num))
                    // Timestamp and entry event are added only when present; the other session
                    // fields are always added once a session exists.
                    session.timestamp?.let { addDimension(AnalyticsEvent.SessionTimestamp(it)) }
                    addDimension(AnalyticsEvent.SessionDuration(session.durationMillis))
                    addDimension(AnalyticsEvent.SessionSource(session.refParam))
                    addDimension(AnalyticsEvent.DimensionExperience(session.experience))
                    session.entryEvent?.let { addDimension(AnalyticsEvent.EntryEventName(it.value)) }
                }

                // The event's own dimensions and the session dimensions are mapped together into a
                // single map.
                val dimensions = dimensionMapper.toMap(this)
                Event(event.name, dimensions)
            }

            analyticsManager.reportEvent(auraEvent)
        }
    }
}
