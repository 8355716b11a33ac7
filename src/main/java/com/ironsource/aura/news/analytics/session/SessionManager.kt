/*
 * Tracks analytics sessions per entry point, keeps them in the DAO, and turns incoming analytics
 * events into session start, engaged and finish events. startSession, finishSession and
 * handleCheckingEngagedEvent are the entry points. They route through handleSessionValidation,
 * which keeps a session alive or replaces it once it has been idle too long, and
 * checkSessionEngagement, which marks it engaged. The "fsd" entry point keeps its current session
 * id in preferences under "lastFsdSessionId" so the session can be resumed, and "fsd" is never
 * saved as the last engaged entry point. Every insert or finish ends by pushing the full session
 * list to sessionListeners.
 */
package com.ironsource.aura.news.analytics.session

import com.ironsource.aura.news.analytics.dimensionSetOf
import prefs.AnalyticsPrefCache
import com.ironsource.aura.analytics.Dimension
import com.ironsource.aura.news.analytics.DimensionSet
import aura.config.ConfigProvider
import events.AnalyticsEvent2 as AnalyticsEvent
import events.AnalyticsEvent as EventDimension
import events.EventListener
import java.time.Duration
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import logging.Logger
import app.push.PrefsUtil
import session2.SessionIdProvider
import session.NotificationDao
import session.Session
import session.SessionListener

class SessionManager(
    val configProvider: ConfigProvider,
    val sessionIdProvider: SessionIdProvider,
    val sessionsDao: NotificationDao,
    val analyticsPrefCache: AnalyticsPrefCache,
) {
    /**
     * Each listener receives the complete list from getAllSessions after every insert in
     * insertNewSessionAndReport and every finish in onFinishSession.
     */
    val sessionListeners: MutableSet<SessionListener> = mutableSetOf()
    @JvmField
    var eventListener: EventListener? = null

    /**
     * Only engaged or in-app events yield a session; all others return null. For an engaged event
     * with a known SessionId, the other sessions returned by getEngagedSessionsExcludingFsd are
     * finished before this one is marked engaged. With no SessionId, or an id the DAO lacks, the
     * event falls back to onInAppEvent. An engaged event never reaches the isInAppEvent check.
     */
    suspend fun handleCheckingEngagedEvent(event: AnalyticsEvent): Session? {
        if (event.isEngaged) {
            val entryPoint = event.dimensions.find { it is EventDimension.DimensionExperience }?.dimension?.value?.toString()
            val eventEntryPoint = entryPoint ?: analyticsPrefCache.getLastEngagedEntryPoint()
            // fsd is never stored as the last engaged entry point
            if (eventEntryPoint != "fsd") {
                PrefsUtil.putString(analyticsPrefCache.storage.preferences,
                    "lastEngagedSessionEntryPoint", eventEntryPoint)
            }
            return event.dimensions.find { it is EventDimension.SessionId }?.let {
                val sessionId = (it.dimension as Dimension.StringDimension).value
                // return@let null makes the let yield null, which sends an unknown id to the
                // onInAppEvent fallback below.
                val session = sessionsDao.getSessionById(sessionId) ?: return@let null
                sessionsDao.getEngagedSessionsExcludingFsd().filter { it.sessionId != session.sessionId }.forEach {
                    onFinishSession(it)
                }
                checkSessionEngagement(event, session)
            } ?: let {
                onInAppEvent(event)
            }
        }

        if (event.isInAppEvent) {
            return onInAppEvent(event)
        }

        return null
    }

    /**
     * Returns null for non-engaged events and leaves the DAO untouched. A session that is already
     * engaged only gets now as its latest time. A session engaged for the first time emits
     * "<entryPoint> - session_engaged" once and gets now as both times, so onFinishSession
     * measures engagement from this moment.
     */
    suspend fun checkSessionEngagement(event: AnalyticsEvent, session: Session): Session? {
        val isEvenEngaged = event.isEngaged
        if (!isEvenEngaged) {
            return null
        }

        Logger.info("Updating engaged event")
        val now = LocalDateTime.now()
        val updatedSession = if (session.engaged) {
            // in continuing engaged session
            Session(session.sessionId, session.entryPoint, session.startTime, now, session.startInAppTime, session.engaged)
        } else {
            // in first time ever the session became engaged
            eventListener?.onEvent(AnalyticsEvent("${session.entryPoint} - session_engaged", false, true, null, dimensionSetOf(
                EventDimension.DimensionExperience(session.entryPoint),
                EventDimension.SessionId(session.sessionId.toString())
            )))
            Session(session.sessionId, session.entryPoint, session.startTime, now, now, true)
        }

        sessionsDao.updateAll(updatedSession)

        return updatedSession
    }

    /**
     * Requires a DimensionExperience dimension and returns null without one. The "fsd" branch
     * always yields a session, so only "opt in" and other entry points continue into the shared
     * block after the when.
     */
    suspend fun startSession(event: AnalyticsEvent): Session? {
        val entryPoint = event.dimensions.find { it is EventDimension.DimensionExperience }?.let { it.dimension.value.toString() }
            ?: run {
                Logger.error("How it can be that should start session without entryPoint dimension")
                return null
            }
        return when(entryPoint) {
            "fsd" -> {
                // The previous fsd session is reused only if its id is stored and the DAO still
                // has it. Otherwise a fresh id is stored before the insert, so onFsdStarted and
                // later calls can find it.
                val prevFsdSessionId = analyticsPrefCache.storage.getString("lastFsdSessionId", "")
                val prevFsdSession = if (prevFsdSessionId.isEmpty()) null else sessionsDao.getSessionById(prevFsdSessionId)
                if (prevFsdSession == null) {
                    val numberSessionId = sessionIdProvider.get()
                    // save this session for future point
                    analyticsPrefCache.storage.preferences.edit()
                        .putString("lastFsdSessionId", numberSessionId.toString())
                        .apply()

                    val now = LocalDateTime.now()
                    val newSession = Session(numberSessionId, entryPoint, now, if (event.isEngaged) now else null, if (event.isEngaged) now else null, false)
                    insertNewSessionAndReport(newSession)

                    newSession
                } else {
                    var lastNewsLastSession = prevFsdSession
                    // Validation may finish an idle session and return its replacement, which
                    // becomes the fallback result.
                    lastNewsLastSession = handleSessionValidation(event, lastNewsLastSession)
                    handleCheckingEngagedEvent(event) ?: lastNewsLastSession
                }
            }
            "opt in" -> {
                // Existing "opt in" sessions are finished, then the when yields null so the shared
                // block creates a new one.
                sessionsDao.getSessionsByEntryPoint("opt in").forEach {
                    onFinishSession(it)
                }
                null
            }
            else -> null
        } ?: run {
            // handle other session that is sessions not fsd
            sessionsDao.getAllSessions().forEach {
                if (it.entryPoint == "opt in") {
                    handleSessionValidation(event, it)
                } else {
                    if (event.isEngaged) {
                        onFinishSession(it)
                    }
                }
            }

            // toLong() throws NumberFormatException if the SessionId dimension value is not
            // numeric.
            val numberSessionId = event.dimensions.find { it is EventDimension.SessionId }?.let {
                (it.dimension as Dimension.StringDimension).value
            } ?: sessionIdProvider.get().toString()
            val now = LocalDateTime.now()
            val newSession = Session(numberSessionId.toLong(), entryPoint, now, if (event.isEngaged) now else null, if (event.isEngaged) now else null, false)
            insertNewSessionAndReport(newSession)

            // Example: an engaged "news" event without SessionId finishes the other sessions and
            // inserts an unengaged "news" session. onInAppEvent then validates that session, and
            // checkSessionEngagement emits session_engaged for it.
            handleCheckingEngagedEvent(event) ?: newSession
        }
    }

    /**
     * A SessionId dimension takes priority. When present, the looked-up session is returned, or
     * null if the DAO lacks it, with no fallback to the entry point. Otherwise every session of
     * the entry point is finished and the last one in DAO order is returned.
     */
    suspend fun finishSession(event: AnalyticsEvent): Session? {
        event.dimensions.find { it is EventDimension.SessionId }?.let {
            val sessionId = (it.dimension as Dimension.StringDimension).value
            Logger.debug("finish session by session ID: $sessionId")
            val session = sessionsDao.getSessionById(sessionId)
            if (session != null) {
                onFinishSession(session)
            }
            return session
        }

        event.dimensions.find { it is EventDimension.DimensionExperience }?.let {
            val entryPoint = (it.dimension as Dimension.StringDimension).value
            Logger.debug("finish session by session entryPoint: $entryPoint")
            return sessionsDao.getSessionsByEntryPoint(entryPoint).apply {
                forEach {
                    onFinishSession(it)
                }
            }.lastOrNull()
        }

        Logger.error("How it can be that should finish and entry point is null")

        return null
    }

    /**
     * Finishes the stored fsd session if the DAO has it, then clears the stored id so the next
     * "fsd" startSession creates a new session.
     */
    suspend fun onFsdStarted() {
        val fsdSessionId = analyticsPrefCache.storage.getString("lastFsdSessionId", "")
        if (fsdSessionId == "") { return }
        sessionsDao.getSessionById(fsdSessionId)?.let { onFinishSession(it) }
        // clear the old sessionId
        PrefsUtil.putString(analyticsPrefCache.storage.preferences, "lastFsdSessionId", "")
    }

    /**
     * Duration runs from startTime to lastInAppTime, or to now when that is unset. Engagement
     * duration is added only when both in-app times are set. Example: start 10:00:00,
     * startInAppTime 10:02:00 and lastInAppTime 10:05:30 give 330 s and 210 s. The row is deleted
     * only after the event is sent.
     */
    suspend fun onFinishSession(session: Session) {
        Logger.debug("Finishing session : [entryPoint=${session.entryPoint}, sessionId=${session.sessionId}]")
        val eventDimensions = DimensionSet().apply {
            addDimension(EventDimension.DimensionExperience(session.entryPoint))
            addDimension(EventDimension.SessionId(session.sessionId.toString()))
            val sessionDuration = session.lastInAppTime?.let {
                Duration.between(session.startTime, it).seconds
            } ?: Duration.between(session.startTime, LocalDateTime.now()).seconds
            addDimension(EventDimension.SessionDuration(sessionDuration))
            session.startInAppTime?.let { startEngagementTime ->
                session.lastInAppTime?.let { endEngagementTime ->
                    val engagementTime = Duration.between(startEngagementTime, endEngagementTime).seconds
                    addDimension(EventDimension.EngagementDuration(engagementTime))
                }
            }
        }
        eventListener?.onEvent(AnalyticsEvent("${session.entryPoint} - session_finish", false, false, null, eventDimensions))
        sessionsDao.delete(session)
        updateSessionsChanged()
    }

    /**
     * If the entry point has an engaged session, only the first engaged one is validated and
     * returned. Otherwise each session is validated in turn and the last result is returned, or
     * null when there are none.
     */
    suspend fun onInAppEvent(event: AnalyticsEvent): Session? {
        val eventEntryPoint = event.dimensions.find { it is EventDimension.DimensionExperience }?.let {
            (it.dimension as Dimension.StringDimension).value
        }
        val entryPoint = eventEntryPoint ?: analyticsPrefCache.getLastEngagedEntryPoint()

        val sessions = sessionsDao.getSessionsByEntryPoint(entryPoint)
        if (sessions.isEmpty()) {
            return null
        }
        // an engaged session takes precedence over the others
        sessions.find { it.engaged }?.let {
            return handleSessionValidation(event, it)
        }
        var lastSession: Session? = null
        sessions.forEach {
            lastSession = handleSessionValidation(event, it)
        }
        return lastSession
    }

    /**
     * An engaged session stays valid while the whole minutes since lastInAppTime are below
     * maxSessionTimeMinutes; an unengaged one is always valid. Example with a limit of 30:
     * 10:00:00 to 10:29:59 gives 29, so it is valid, while 10:30:00 gives 30 and the session is
     * replaced.
     */
    suspend fun handleSessionValidation(event: AnalyticsEvent, session: Session): Session {
        val isSessionValid = if (session.engaged) {
            val lastEngagementTime = session.lastInAppTime
            if (lastEngagementTime == null) {
                Logger.error("How it can be that lastEngagementTime is null")
                false
            } else {
                lastEngagementTime.until(LocalDateTime.now(),
                    ChronoUnit.MINUTES) < configProvider.config.maxSessionTimeMinutes
            }
        } else {
            Logger.debug("session is valid because session is still not engaged")
            true
        }
        // The returned copy is built before the engagement check, so it keeps the engaged flag the
        // session had on entry.
        if (isSessionValid) {
            val message = "session ${session.sessionId} is valid: reset timer"
            Logger.info(message)
            val updatedSession = Session(session.sessionId, session.entryPoint, session.startTime, LocalDateTime.now(), session.startInAppTime, session.engaged)
            sessionsDao.updateAll(updatedSession)
            checkSessionEngagement(event, updatedSession)
            return updatedSession
        }

        // An expired session is finished and replaced by one with a fresh provider id and the same
        // entry point.
        Logger.debug("session ${session.sessionId} is not valid: more than ${configProvider.config.maxSessionTimeMinutes} min")
        onFinishSession(session)
        val now = LocalDateTime.now()
        val numberSessionId = sessionIdProvider.get()
        val engagementTime = if (event.isEngaged) now else null
        val newSession = Session(numberSessionId, session.entryPoint, now, engagementTime, engagementTime, false)
        insertNewSessionAndReport(newSession)

        checkSessionEngagement(event, newSession)
        return newSession
    }

    /**
     * Inserting before reporting means the session already exists in the DAO when session_start is
     * emitted and when listeners read the list.
     */
    suspend fun insertNewSessionAndReport(session: Session) {
        sessionsDao.insertAll(session)
        eventListener?.onEvent(
            AnalyticsEvent(
                "${session.entryPoint} - session_start",
                false,
                false,
                null,
                dimensionSetOf(
                    EventDimension.DimensionExperience(session.entryPoint),
                    EventDimension.SessionId(session.sessionId.toString())
                )
            )
        )
        updateSessionsChanged()
    }

    /**
     * Re-reads every session from the DAO, so listeners always get the full current set rather
     * than the single change.
     */
    suspend fun updateSessionsChanged() {
        val sessions = sessionsDao.getAllSessions()
        sessionListeners.forEach {
            it.onSessionsUpdated(sessions)
        }
    }
}
