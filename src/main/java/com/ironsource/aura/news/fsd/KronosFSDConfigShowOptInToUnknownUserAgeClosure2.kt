/*
 * Sets a boolean config's default to false when invoked.
 */
package com.ironsource.aura.news.fsd

import com.ironsource.aura.kronos.config.Config

internal  object KronosFSDConfigShowOptInToUnknownUserAgeClosure2  : (Config) -> Unit {
override fun invoke(p1: Config){p1.setDefault(false)}
}
