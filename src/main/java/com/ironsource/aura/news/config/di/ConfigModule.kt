/*
 * Gives Koin one shared ConfigProvider instance, built from get().
 */
package com.ironsource.aura.news.config.di

import aura.config.ConfigProvider as ConfigManager
import org.koin.dsl.module

val configModule = module {
    single { ConfigManager(get()) }
}
