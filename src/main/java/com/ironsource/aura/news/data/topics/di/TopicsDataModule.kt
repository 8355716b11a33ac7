package com.ironsource.aura.news.data.topics.di

import app.interests.InterestTopicsRepository
import com.ironsource.aura.news.data.topics.interests.InterestsTopicsRepositoryImpl
import com.ironsource.aura.news.data.topics.interests.LocalInterestsTopicsDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

// The followed interest topics: kept in the Room database, listed from the config's topics
val topicsModule = module {
    single { LocalInterestsTopicsDataSource(get()) }
    single { InterestsTopicsRepositoryImpl(androidContext(), get(), get(), get(), get()) } bind InterestTopicsRepository::class
}
