/*
 * Registers a Koin factory under the "FLAVOR" qualifier that builds a new two-item list of config
 * updaters on every lookup.
 */
package com.ironsource.aura.news.aura_sdk.di

import configmanager.GoogleConfigUpdater
import app.facebook.FacebookConfigUpdater
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module

val flavorAuraSdkModule = module {
    // Each get() here must be resolvable from a loaded Koin module.
    factory(qualifier = qualifier("FLAVOR")) {
        listOf(
            FacebookConfigUpdater(get()),
            GoogleConfigUpdater(get())
        )
    }
}
