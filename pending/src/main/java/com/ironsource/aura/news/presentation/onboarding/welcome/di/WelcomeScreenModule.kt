package com.ironsource.aura.news.presentation.onboarding.welcome.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import onboarding.welcome.ImpressionTracker
import onboarding.welcome.WelcomeViewModel

internal val welcomeModule = module {
    viewModel {
        WelcomeViewModel(
            appState = get(),
            notificationsFirstTimeHandler = get(),
            configProvider = get(),
            optInAction = get(),
        )
    }

    factory<ImpressionTracker> { WelcomeModuleInitializer }
}
