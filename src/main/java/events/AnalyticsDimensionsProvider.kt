package events

import com.ironsource.aura.analytics.DimensionsProvider
import com.ironsource.aura.analytics.DimensionsProviderManager
import com.ironsource.aura.news.analytics.Analytics
import dimensions.DimensionMapper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Takes the events the analytics sessions raise (session start, engaged, finish) and reports each
 * with its own dimensions; it provides the dimensions of the last of them.
 */
class AnalyticsDimensionsProvider : EventListener, DimensionsProvider, KoinComponent {

    private val dimensionMapper: DimensionMapper by inject()

    @Volatile
    private var lastSessionDimensions: Map<String, Any> = emptyMap()

    override fun onEvent(event: AnalyticsEvent2) {
        lastSessionDimensions = dimensionMapper.toMap(event.dimensions).mapValues { it.value.value!! }
        Analytics.sendEvent(event)
    }

    override fun get(): Map<String, Any> = lastSessionDimensions
}

/** Where AnalyticsStartup hands the session dimensions provider. */
object AnalyticsDimensions {
    @JvmField
    val updater = DimensionsProviderManager()
}
