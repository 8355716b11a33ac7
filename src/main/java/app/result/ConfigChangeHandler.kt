package app.result

import android.app.Activity
import app.feed.FeedStateHolder
import weather.WeatherFeedSource

/**
 * Called by the screens on a configuration change (locale, units): the cached weather was fetched
 * for the old configuration, so it is dropped and the next feed load fetches it again.
 */
class ConfigChangeHandler(
    private val weatherSettings: Any?,
    private val repository: WeatherFeedSource,
    private val feedStateHolder: FeedStateHolder,
) {
    fun handle(activity: Activity) {
        repository.clearCache()
    }
}
