/*
 * Answers whether web-view resolving is enabled by reading one boolean setting through the
 * settings API's index operator.
 */
package com.ironsource.aura.sdk.feature.delivery.attribution

import com.ironsource.aura.sdk.feature.settings.SettingsApi

class AttributionSettingsResolver(private val settingsApi: SettingsApi) {

    fun isWebViewResolvingEnabled(): Boolean = settingsApi[webViewResolvingEnabledSetting]
}
