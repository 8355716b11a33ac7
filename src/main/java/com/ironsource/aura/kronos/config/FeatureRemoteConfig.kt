package com.ironsource.aura.kronos.config

import com.ironsource.aura.kronos.source.ConfigSource
import kotlin.reflect.KClass

/** A set of remote config values, read through delegates from the registered source of type [source]. */
interface FeatureRemoteConfig {
    val source: KClass<out ConfigSource>
}
