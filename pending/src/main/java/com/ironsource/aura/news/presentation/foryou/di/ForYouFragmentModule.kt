package com.ironsource.aura.news.presentation.foryou.di

import com.ironsource.aura.news.data.topics.interests.InterestsTopicsRepositoryImpl
import com.ironsource.aura.news.presentation.foryou.ForYouViewModel
import feed.ForYouFeedMapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val forYouModule = module {
    viewModel {
        ForYouViewModel(
            get<InterestsTopicsRepositoryImpl>(),
            get(named("foryou_repository")),
            ForYouFeedMapper(),
            get(named("app_feed_weather_repository")),
            get(),
            get(),
            get()
        )
    }
}
