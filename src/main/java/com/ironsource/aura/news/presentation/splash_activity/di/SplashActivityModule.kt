/*
 * Koin module that registers SplashViewModel and resolves its four constructor dependencies from
 * the container.
 */
package com.ironsource.aura.news.presentation.splash_activity.di

import com.ironsource.aura.news.presentation.splash_activity.SplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val splashActivityModule = module {
    viewModel { SplashViewModel(get(), get(), get(), get()) }
}
