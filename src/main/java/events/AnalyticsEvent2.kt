package events

import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.analytics.session.EntryEvent

/**
 * An analytics event: its [name], whether it shows the user's engagement ([isEngaged]) and
 * happens inside the app ([isInAppEvent]), the session [entryEvent] it opens or closes, if any,
 * and its [dimensions].
 */
data class AnalyticsEvent2 @JvmOverloads constructor(
    val name: String,
    val isEngaged: Boolean = false,
    val isInAppEvent: Boolean = false,
    val entryEvent: EntryEvent? = null,
    val dimensions: DimensionSet = DimensionSet()
)
