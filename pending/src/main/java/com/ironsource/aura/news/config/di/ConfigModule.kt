package com.ironsource.aura.news.config.di

import configmanager.ConfigManager
import org.koin.dsl.module

val configModule = module {
    single { ConfigManager() }
}
