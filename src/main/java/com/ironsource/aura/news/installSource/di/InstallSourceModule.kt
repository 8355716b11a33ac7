/*
 * Koin module that binds InstallSourceProvider to one DefaultInstallSourceProvider, created once
 * and shared by every injection.
 */
package com.ironsource.aura.news.installSource.di

import installsource.DefaultInstallSourceProvider
import installsource.InstallSourceProvider
import org.koin.dsl.module

val installSourceModule = module {
    single<InstallSourceProvider> { DefaultInstallSourceProvider() }
}
