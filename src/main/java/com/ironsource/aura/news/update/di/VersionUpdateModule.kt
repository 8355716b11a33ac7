/*
 * Binds Updatable, under the MAIN_VERSION_UPDATED_HANDLER qualifier, to a new FeedUpdater on every
 * lookup. Lookups must use that exact name.
 */
package com.ironsource.aura.news.update.di

import app.feed.FeedUpdater as MainVersionUpdatedHandlerImpl
import app.feed.Updatable as MainVersionUpdatedHandler
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val versionUpdateModule: Module =
    module {
        factory<MainVersionUpdatedHandler>(qualifier = named("MAIN_VERSION_UPDATED_HANDLER")) {
            MainVersionUpdatedHandlerImpl()
        }
    }
