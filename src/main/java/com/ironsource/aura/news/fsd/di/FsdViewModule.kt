/*
 * Registers with Koin how to build the FSD view model and its helpers. The view model receives the
 * repository bound under a named qualifier plus four unnamed dependencies, and each request for
 * PairMerger builds a new FsdPreloadAdsTrigger.
 */
package com.ironsource.aura.news.fsd.di

import com.ironsource.aura.news.fsd.ui.FsdViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import weatherstate.WeatherImageMapper
import fsd3.FsdPreloadAdsTrigger
import app.pairs.PairMerger

val fsdViewModule: Module = module {
    viewModel {
        FsdViewModel(
            get(named("fsd_weather_repository")),
            get(),
            get(),
            get(),
            get(),
        )
    }

    factory { WeatherImageMapper() }

    factory<PairMerger> {
        FsdPreloadAdsTrigger(
            get(),
            get()
        )
    }
}
