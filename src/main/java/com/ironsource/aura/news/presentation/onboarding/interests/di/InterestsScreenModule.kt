/*
 * Registers the Koin bindings for the interests onboarding screen. A factory builds a new
 * InterestsViewModel on each request, and a singleton supplies InterestsStrings read from Android
 * Resources.
 */
package com.ironsource.aura.news.presentation.onboarding.interests.di

import android.content.res.Resources
import com.ironsource.aura.news.data.topics.interests.InterestsTopicsRepositoryImpl
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.presentation.SourceScreen
import com.ironsource.aura.news.presentation.onboarding.interests.InterestsViewModel
import app.onboarding.InterestsStrings
import app.onboarding.InterestsTopicsHolder
import app.onboarding.ResourceInterestsStrings
import org.koin.core.qualifier.named
import org.koin.dsl.module

internal val interestsScreenModule = module {
    // Callers must pass SourceScreen then SourceExperience as parameters. The interests repository
    // is resolved twice, once directly and once wrapped in InterestsTopicsHolder.
    factory { (sourceScreen: SourceScreen, sourceExperience: SourceExperience) ->
        InterestsViewModel(
            get<InterestsTopicsRepositoryImpl>(),
            get(named("foryou_repository")),
            InterestsTopicsHolder(get<InterestsTopicsRepositoryImpl>()),
            get(),
            get(),
            sourceScreen,
            sourceExperience)
    }
    single<InterestsStrings> { ResourceInterestsStrings(get<Resources>()) }
}
