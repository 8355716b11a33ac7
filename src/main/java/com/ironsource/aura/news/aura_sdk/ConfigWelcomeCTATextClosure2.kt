/*
 * Registers the welcome_cta_text string resource as this config's default, by resource id rather
 * than by text.
 */
package com.ironsource.aura.news.aura_sdk

import com.friedpickle.newsroom.R
import com.ironsource.aura.kronos.config.Config

internal object ConfigWelcomeCTATextClosure2 : (Config) -> Unit {
    override fun invoke(config: Config) {
        config.setDefaultRes(R.string.welcome_cta_text)
    }
}
