/*
 * Key in the offer's report properties under which the resolved strategy type's raw value is
 * stored.
 */
package com.ironsource.aura.sdk.feature.delivery.attribution

internal const val STRATEGY_TYPE_REPORTER_KEY = "HIT_SYSTEM_INSTALLER_ATTRIBUTION_STRATEGY"
