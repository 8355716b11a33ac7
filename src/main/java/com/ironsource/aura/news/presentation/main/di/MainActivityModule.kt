/*
 * Koin module for the main screen: one MainViewModel scoped to its owner, and factories that build
 * a fresh object on each request. The FeedBuilder factory takes a ScreenType and an optional Topic
 * as parameters and maps each screen type to its builder.
 */
package com.ironsource.aura.news.presentation.main.di

import com.ironsource.aura.news.data.topics.Topic
import com.ironsource.aura.news.data.topics.interests.InterestsTopicsRepositoryImpl
import com.ironsource.aura.news.presentation.articles.adapter.items.converters.ForYouAdapterItemsOrganizer
import com.ironsource.aura.news.presentation.main.ScreenType
import aura.config.ConfigProvider
import news.articles.ArticlesDiffer
import app.news.feed.ExploreFeedBuilder
import app.news.feed.FeedBuilder
import app.news.feed.TopicFeedBuilder
import mainscreen.MainViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val mainActivityModule = module {

    viewModel { MainViewModel()}

    factory<FeedBuilder> { (screenType: ScreenType, topic: Topic?) ->
        when (screenType) {
            ScreenType.FOR_YOU -> {
                val configProvider = get<ConfigProvider>()
                val interestsTopicsRepository = get<InterestsTopicsRepositoryImpl>()
                ForYouAdapterItemsOrganizer(configProvider, interestsTopicsRepository)
            }
            // EXPLORE and HEADLINES require a non-null topic parameter; a null topic throws a
            // NullPointerException here.
            ScreenType.EXPLORE -> ExploreFeedBuilder(get<ConfigProvider>(), topic!!)
            ScreenType.HEADLINES -> TopicFeedBuilder(topic!!)
        }
    }

    // A new ArticlesDiffer is created on every injection.
    factory { ArticlesDiffer() }
}
