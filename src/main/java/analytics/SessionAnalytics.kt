package analytics

import com.ironsource.aura.news.analytics.session.EntryEvent

/** The session details attached to a reported event. */
data class SessionAnalytics(
    val id: String,
    val durationMillis: Long,
    val timestamp: Long?,
    val refParam: String,
    val entryEvent: EntryEvent?,
    val experience: String,
    val num: Long
)
