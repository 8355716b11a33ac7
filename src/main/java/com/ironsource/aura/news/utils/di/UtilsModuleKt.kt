/*
 * Registers utility dependencies in a Koin module: singletons built once per container, and
 * factories that build a new instance on every lookup. Named qualifiers wire the UUID pieces
 * together, so the "UUID_PROVIDER" binding resolves the two bindings named "PREFS_UUID_CACHE" and
 * "AURA_PROFILER_UUID_GENERATOR". Those names must stay in step. Some bindings ask for qualifiers
 * not declared here, so the module that provides them must be loaded too.
 */
package com.ironsource.aura.news.utils.di

import api.ApiHelper
import api.DefaultApiHelper
import com.ironsource.aura.news.utils.ImagesUtils
import com.ironsource.aura.news.utils.gaid.GaidInfoProvider
import com.ironsource.aura.profiler.client.AuraProfilerClient
import app.result.CacheRepository
import app.result.ConfigChangeHandler
import app.result.ContextManager
import app.result.DefaultConfig
import app.result.LocationProvider as ContextHolder
import events.AnalyticsDimensionsProvider as Dimensions
import app.feed.FeedStateHolder
import org.koin.core.qualifier.named
import org.koin.dsl.module
import profiler.ProfilerDimensions
import profiler.ProfilerUuidGenerator
import uuid.ConfigRequestFactory
import uuid.ProfilerEventTracker
import uuid.UuidCacheStore
import uuid.UuidGenerator
import uuid.UuidManager
import uuid.UuidProvider

/**
 * Koin module providing the shared utility dependencies.
 */
val utilsModule = module {
    // Single, so every consumer shares one instance whose constructor argument is resolved by
    // type.
    single { ContextHolder(get()) }

    single { ImagesUtils(get()) }

    single {
        GaidInfoProvider(
            aura = get()
        )
    }

    factory<ApiHelper> {
        DefaultApiHelper()
    }

    factory<UuidCacheStore>(named("PREFS_UUID_CACHE")) {
        ConfigRequestFactory(
            appState = get()
        )
    }

    // AuraProfilerClient is passed as an object reference rather than resolved from Koin.
    factory<UuidGenerator>(named("AURA_PROFILER_UUID_GENERATOR")) {
        ProfilerEventTracker(
            auraProfilerClient = AuraProfilerClient,
            uuidGenerator = get()
        )
    }

    factory<UuidProvider>(named("UUID_PROVIDER")) {
        // Argument order matters: the cache store comes first, then the generator.
        UuidManager(
            get(named("PREFS_UUID_CACHE")),
            get(named("AURA_PROFILER_UUID_GENERATOR"))
        )
    }

    factory<ProfilerUuidGenerator> {
        ProfilerDimensions(
            auraProfilerClient = AuraProfilerClient,
            dimensionsUpdater = get(named("first_run_dimensions_updater"))
        )
    }

    factory {
        CacheRepository(
            appState = get()
        )
    }

    factory {
        DefaultConfig()
    }

    factory { Dimensions() }

    // FeedStateHolder is built inline, so each handler gets its own holder rather than a shared
    // one.
    factory {
        ConfigChangeHandler(
            weatherSettings = get(),
            repository = get(named("app_feed_weather_repository")),
            feedStateHolder = FeedStateHolder(),
        )
    }

    factory { ContextManager(context = get()) }
}
