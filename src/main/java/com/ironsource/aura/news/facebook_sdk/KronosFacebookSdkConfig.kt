/*
 * Exposes one remote boolean flag, facebookSdkEnabled, read through ConfigSource and false when no
 * other value is supplied.
 */
package com.ironsource.aura.news.facebook_sdk

import com.ironsource.aura.kronos.config.FeatureRemoteConfig
import com.ironsource.aura.kronos.config.type.booleanConfig
import com.ironsource.aura.kronos.source.ConfigSource

class KronosFacebookSdkConfig : FeatureRemoteConfig {
    override val source = ConfigSource::class

    val facebookSdkEnabled: Boolean by booleanConfig {
        default = false
    }
}
