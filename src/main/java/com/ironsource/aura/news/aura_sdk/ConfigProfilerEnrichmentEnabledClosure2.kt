/*
 * Sets the supplied Config's default to the Boolean true when invoked.
 */
package com.ironsource.aura.news.aura_sdk

import com.ironsource.aura.kronos.config.Config

internal object ConfigProfilerEnrichmentEnabledClosure2 : (Config) -> Unit {
    override fun invoke(config: Config) {
        config.default = true
    }
}
