package dimensions

import com.ironsource.aura.analytics.Dimension
import events.AnalyticsEvent
import events.UserProperty

/**
 * Turns the app's dimensions into the key/value map, and user properties into the key, that the
 * analytics library reports.
 */
class DimensionMapper(private val keyProvider: DimensionKeyProvider) {

    fun toMap(dimensions: Set<AnalyticsEvent>): Map<String, Dimension<*>> =
            dimensions.associate { keyProvider.getKey(it) to it.dimension }

    fun keyOf(userProperty: UserProperty): String = keyProvider.getKey(userProperty)
}
