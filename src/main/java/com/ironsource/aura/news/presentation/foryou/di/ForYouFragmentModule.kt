/*
 * Registers with Koin how to build the for-you view model. Two repositories are resolved by name,
 * a new mapper and location provider are created with the app context for each instance, and the
 * last two arguments are resolved by type.
 */
package com.ironsource.aura.news.presentation.foryou.di

import com.ironsource.aura.news.data.topics.interests.InterestsTopicsRepositoryImpl
import com.ironsource.aura.news.presentation.foryou.ForYouViewModel
import app.result.LocationProvider
import mapping.ArticlesMapper
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val forYouModule = module {
    viewModel {
        ForYouViewModel(
            get<InterestsTopicsRepositoryImpl>(),
            get(named("foryou_repository")),
            ArticlesMapper(),
            get(named("app_feed_weather_repository")),
            LocationProvider(androidContext()),
            get(),
            get()
        )
    }
}
