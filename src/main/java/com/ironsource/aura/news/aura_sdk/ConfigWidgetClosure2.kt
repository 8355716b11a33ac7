/*
 * Registers a default WidgetConfig with no content provider list, an update interval taken from
 * WidgetConfigDefaults, and an articles bucket size of 10.
 */
package com.ironsource.aura.news.aura_sdk

import com.ironsource.aura.kronos.config.Config
import com.ironsource.aura.news.widget.config.WidgetConfig
import defaults.WidgetConfigDefaults

internal object ConfigWidgetClosure2 : (Config) -> Unit {
    override fun invoke(config: Config) {
        config.setDefault(WidgetConfig(
            contentProviderList = null,
            updateIntervalMinutes = WidgetConfigDefaults.updateInterval,
            articlesBucketSize = 10
        ))
    }
}
