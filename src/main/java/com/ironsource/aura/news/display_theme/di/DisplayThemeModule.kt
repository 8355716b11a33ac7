package com.ironsource.aura.news.display_theme.di

import app.elratix.ContextElraTixProvider
import app.elratix.DefaultDarkModeChecker
import app.elratix.ElraTixProvider
import app.elratix.PrefElraTixProvider
import app.theme.DefaultElraTixController
import app.theme.ElraTixController
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val elraTixModule = module {
    // the app's and the system's themes, under the names the analytics dimensions updater asks for
    factory<ElraTixProvider>(named("APP_DISPLAY_THEME_PROVIDER")) { PrefElraTixProvider(get()) }
    factory<ElraTixProvider>(named("SYSTEM_DISPLAY_THEME_PROVIDER")) { ContextElraTixProvider(androidContext()) }
    single<ElraTixController> {
        val appElraTixProvider = get<ElraTixProvider>(named("APP_DISPLAY_THEME_PROVIDER"))
        val systemElraTixProvider = get<ElraTixProvider>(named("SYSTEM_DISPLAY_THEME_PROVIDER"))
        DefaultElraTixController(get(), get(), appElraTixProvider, systemElraTixProvider,
                DefaultDarkModeChecker(appElraTixProvider, systemElraTixProvider))
    }
}
