package com.ironsource.aura.news.di

import app.image.ExceptionHandledContext
import app.startup.FirstRunStartup
import dimensions.DimensionMapper
import kotlinx.coroutines.CoroutineScope
import mb.EventFilter
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import scheduling.DailyWorkScheduler

// What App.onCreate and the app's classes ask Koin for and no feature module declares.
val appModule = module {
    // KoinInitializer declares the app scope as a CoroutineScope; Analytics and the widgets ask for its own type
    single { get<CoroutineScope>() as ExceptionHandledContext }
    factory { DimensionMapper(get()) }
    factory { EventFilter() }
    // the daily work's scheduler, asked by FirstRunStartup, the daily worker and the package-replaced receiver (workersModule is still pending)
    factory { DailyWorkScheduler(androidContext(), get(), get()) }
    factory { FirstRunStartup(androidContext(), get(), get(), get(named("first_run_dimensions_updater")), get()) }
}
