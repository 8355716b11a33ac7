/*
 * Sets a config's default value to a fixed feed URL string when invoked.
 */
package com.ironsource.aura.news.fsd

import com.ironsource.aura.kronos.config.Config

internal  object KronosFSDConfigFsdUrlClosure2  : (Config) -> Unit {
override fun invoke(p1: Config){
p1.setDefault("https://feeds.example/fsd")
}
}
