package com.ironsource.aura.news.update.di

import com.ironsource.aura.news.app.version.MainVersionUpdatedHandler
import com.ironsource.aura.news.app.version.MainVersionUpdatedHandlerImpl
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val versionUpdateModule: Module =
    module {
        factory<MainVersionUpdatedHandler>(qualifier = named("MAIN_VERSION_UPDATED_HANDLER")) {
            MainVersionUpdatedHandlerImpl()
        }
    }
