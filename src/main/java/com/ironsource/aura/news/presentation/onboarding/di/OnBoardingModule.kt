package com.ironsource.aura.news.presentation.onboarding.di

import com.ironsource.aura.news.data.topics.interests.InterestsTopicsRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import viewmodel.InterestsSkipHandler
import viewmodel.OnBoardingViewModel

val onBoardingModule = module {
    viewModel { OnBoardingViewModel(get<InterestsTopicsRepositoryImpl>(), get()) }
    factory { InterestsSkipHandler(get<InterestsTopicsRepositoryImpl>()) }
    // The screens' texts and tutorial pages are read from the app's resources.
    single { androidContext().resources }
}
