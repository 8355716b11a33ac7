/*
 * Takes the Config's default from the string resource for_you_subtitle rather than a literal; the
 * companion exposes one reusable, stateless instance.
 */
package com.ironsource.aura.news.aura_sdk

import com.friedpickle.newsroom.R
import com.ironsource.aura.kronos.config.Config

internal class ConfigForYouSubtitleClosure2 : (Config) -> Unit {

	override fun invoke(config: Config) = config.setDefaultRes(R.string.for_you_subtitle)

	companion object {
		val instance = ConfigForYouSubtitleClosure2()
	}
}
