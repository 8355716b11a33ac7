package com.ironsource.aura.news.presentation.onboarding.di

import com.ironsource.aura.news.data.topics.interests.InterestsTopicsRepositoryImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import viewmodel.OnBoardingViewModel

val onBoardingModule = module {
    viewModel { OnBoardingViewModel(get<InterestsTopicsRepositoryImpl>(), get()) }
}
