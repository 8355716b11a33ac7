package com.ironsource.aura.news.display_theme.di

import app.elratix.ContextElraTixProvider
import app.elratix.DarkModeChecker
import app.elratix.DefaultDarkModeChecker
import app.elratix.ElraTixProvider
import app.elratix.PrefElraTixProvider
import app.theme.DefaultElraTixController
import app.theme.ElraTixController
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val elraTixModule = module {
    factory<ElraTixProvider>(named("APP_DISPLAY_THEME_PROVIDER")) { PrefElraTixProvider(get()) }
    factory<ElraTixProvider>(named("SYSTEM_DISPLAY_THEME_PROVIDER")) { ContextElraTixProvider(androidContext()) }
    factory<DarkModeChecker> {
        DefaultDarkModeChecker(get(named("APP_DISPLAY_THEME_PROVIDER")), get(named("SYSTEM_DISPLAY_THEME_PROVIDER")))
    }
    single<ElraTixController> {
        DefaultElraTixController(get(), get(), get(named("APP_DISPLAY_THEME_PROVIDER")),
                get(named("SYSTEM_DISPLAY_THEME_PROVIDER")), get())
    }
}
