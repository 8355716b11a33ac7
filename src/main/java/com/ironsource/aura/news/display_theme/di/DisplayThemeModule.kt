package com.ironsource.aura.news.display_theme.di

import app.elratix.ContextElraTixProvider
import app.elratix.DefaultDarkModeChecker
import app.elratix.PrefElraTixProvider
import app.theme.DefaultElraTixController
import app.theme.ElraTixController
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val elraTixModule = module {
    single<ElraTixController> {
        val appElraTixProvider = PrefElraTixProvider(get())
        val systemElraTixProvider = ContextElraTixProvider(androidContext())
        DefaultElraTixController(get(), get(), appElraTixProvider, systemElraTixProvider,
                DefaultDarkModeChecker(appElraTixProvider, systemElraTixProvider))
    }
}
