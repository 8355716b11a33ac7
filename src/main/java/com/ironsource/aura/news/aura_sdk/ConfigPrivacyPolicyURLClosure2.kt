/*
 * Gives the Config its default through the string resource R.string.privacy_policy_url, assigned
 * to defaultRes instead of default.
 */
package com.ironsource.aura.news.aura_sdk

import com.friedpickle.newsroom.R
import com.ironsource.aura.kronos.config.Config

internal object ConfigPrivacyPolicyURLClosure2 : (Config) -> Unit {
    override fun invoke(config: Config) {
        config.defaultRes = R.string.privacy_policy_url
    }
}
