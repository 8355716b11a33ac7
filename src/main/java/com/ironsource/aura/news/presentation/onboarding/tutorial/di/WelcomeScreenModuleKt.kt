/*
 * Registers with Koin a new TutorialViewModel for each request, built from three injected values,
 * and one shared TutorialRepository.
 */
package com.ironsource.aura.news.presentation.onboarding.tutorial.di

import com.ironsource.aura.news.presentation.onboarding.tutorial.TutorialViewModel
import org.koin.dsl.module
import com.ironsource.aura.news.presentation.onboarding.tutorial.TutorialRepository

val tutorialModule = module {
    factory { TutorialViewModel(get(), get(), get()) }

    single { TutorialRepository() }
}
