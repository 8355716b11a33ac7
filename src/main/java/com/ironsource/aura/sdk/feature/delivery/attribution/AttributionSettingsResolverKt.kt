/*
 * Defines the webViewResolvingEnabled boolean setting that AttributionSettingsResolver reads.
 */
package com.ironsource.aura.sdk.feature.delivery.attribution

import com.ironsource.aura.sdk.feature.settings.model.BooleanSetting

internal val webViewResolvingEnabledSetting =
    BooleanSetting("webViewResolvingEnabled", true)
