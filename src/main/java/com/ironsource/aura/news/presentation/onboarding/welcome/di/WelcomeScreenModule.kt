/*
 * Koin bindings for the welcome screen: a view model built from four injected dependencies, the
 * shared tracker instance, and a new interests repository on each request.
 */
package com.ironsource.aura.news.presentation.onboarding.welcome.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import onboarding.welcome.ImpressionTracker
import onboarding.welcome.WelcomeViewModel
import interests.UserInterestsRepository

internal val welcomeModule = module {
    viewModel {
        WelcomeViewModel(
            prefCache = get(),
            notificationsFirstTimeHandler = get(),
            configProvider = get(),
            optInHandler = get(),
        )
    }

    factory<ImpressionTracker> { WelcomeModuleInitializer.instance }

    factory { UserInterestsRepository(get()) }
}
