package events

import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.analytics.session.EntryEvent

/**
 * An analytics event: its [name], whether it shows the user's engagement ([isEngaged]) and
 * happens inside the app ([isInAppEvent]), the session [type] it opens or closes, if any,
 * and its [dimensions].
 */
class AnalyticsEvent2 @JvmOverloads constructor(
    val name: String,
    val isEngaged: Boolean = false,
    val isInAppEvent: Boolean = false,
    val type: EntryEvent? = null,
    val dimensions: DimensionSet = DimensionSet()
)
